/**
 * Keeps copies of the first, third and fifth of the given texts.
 */
public final class ColorSet {

  public ShortText productId;
  public ShortText preview;
  public ShortText description;

  public ColorSet(ShortText first_text, ShortText second_text, ShortText third_text, ShortText fourth_text, ShortText fifth_text) {
    // The fifth text becomes preview and the third becomes description, which is not argument
    // order.
    this.productId = new ShortText(first_text);
    new ShortText(second_text);
    this.preview = new ShortText(fifth_text);
    new ShortText(fourth_text);
    this.description = new ShortText(third_text);
  }
}
