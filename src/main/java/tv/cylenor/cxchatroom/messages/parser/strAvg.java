// Wire 1.3 message, in the form Wire's compiler gives it: message strAvg { repeated bytes strs = 1; }
package tv.cylenor.cxchatroom.messages.parser;

import com.squareup.wire.ByteString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * Immutable message with a single repeated bytes field. The constructor is private, so instances
 * come only from Builder.build.
 */
public final class strAvg extends Message {

  /**
   * Shared, unmodifiable empty list for the strs field.
   */
  public static final List<ByteString> DEFAULT_STRS = Collections.emptyList();

  @ProtoField(tag = 1, type = BYTES, label = REPEATED)
  public final List<ByteString> strs;

  private strAvg(Builder builder) {
    super(builder);
    this.strs = immutableCopyOf(builder.strs);
  }

  public static final class Builder extends Message.Builder<strAvg> {

    /**
     * Left null until strs(...) is called.
     */
    public List<ByteString> strs;

    public Builder() {
    }

    public Builder strs(List<ByteString> strs) {
      // A null list is accepted, but a list holding a null element makes checkForNulls throw a
      // NullPointerException.
      this.strs = checkForNulls(strs);
      return this;
    }

    @Override
    public strAvg build() {
      return new strAvg(this);
    }
  }
}
