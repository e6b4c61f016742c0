/**
 * Appends each translated text to one shared output buffer, which format never clears, and returns
 * that buffer.
 */
public abstract class LocalizedText {
  public abstract String translate(String text);

  public ShortText output = new ShortText();

  public final ShortText format(ShortText s) {
    String text = StringUtil.toJavaString(s);
    this.output.appendString(this.translate(text));
    return this.output;
  }
}
