/*
 * Bean filled through its setters. Keys missing from the answer leave objects null and numbers 0.
 */
package tv.cylenor.cxchatroom.utils.Responses;

import java.util.List;

/**
 * Answer of the entry check: the chat login token and the chat servers to try, in order.
 */
public class CheckEnterRoom extends BaseResponse {

	private CheckEnterData data;

	public CheckEnterData getData() {
		return data;
	}

	public void setData(CheckEnterData data) {
		this.data = data;
	}

	public static class CheckEnterData {
		private String token;
		/**
		 * Can be null or empty when the answer lists no servers, so check it before taking an
		 * entry.
		 */
		private List<RoomServerListItem> roomServerList;

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public List<RoomServerListItem> getRoomServerList() {
			return roomServerList;
		}

		public void setRoomServerList(List<RoomServerListItem> roomServerList) {
			this.roomServerList = roomServerList;
		}
	}

	public static class RoomServerListItem {
		private String serverDomain;
		/**
		 * An int port that reads 0 if the answer omits it.
		 */
		private int dataPort;

		public String getServerDomain() {
			return serverDomain;
		}

		public void setServerDomain(String serverDomain) {
			this.serverDomain = serverDomain;
		}

		public int getDataPort() {
			return dataPort;
		}

		public void setDataPort(int dataPort) {
			this.dataPort = dataPort;
		}
	}
}
