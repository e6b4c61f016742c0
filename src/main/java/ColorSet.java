/**
 * Keeps copies of the first, third and fifth of the given texts.
 */
public final class ColorSet {

  public ShortText first;
  public ShortText fifth;
  public ShortText third;

  public ColorSet(ShortText first_text, ShortText second_text, ShortText third_text, ShortText fourth_text, ShortText fifth_text) {
    this.first = new ShortText(first_text);
    new ShortText(second_text);
    this.fifth = new ShortText(fifth_text);
    new ShortText(fourth_text);
    this.third = new ShortText(third_text);
  }
}
