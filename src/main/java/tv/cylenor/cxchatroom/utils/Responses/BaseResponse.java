package tv.cylenor.cxchatroom.utils.Responses;

/**
 * Envelope of every chat-room answer: code "200" and errno 0 mean success, msg is the text to show.
 */
public class BaseResponse {

	private String code;
	private String msg;
	private int errno;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getErrno() {
		return errno;
	}

	public void setErrno(int errno) {
		this.errno = errno;
	}
}
