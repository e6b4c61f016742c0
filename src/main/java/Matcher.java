// Splits a ShortText into the tokens between single-character delimiters (the delimiter's first char).
public final class Matcher {
    public ShortText text;
    public ShortText delimiter;
    public int position;

    public Matcher(ShortText text, ShortText delimiter) {
        this.text = text;
        this.delimiter = delimiter;
    }

    private int tokenEnd(int from) {
        int end = text.indexOfFrom(delimiter.charAt(0), from);
        return end == -1 ? text.length() : end;
    }

    public final int countMatches() {
        int count = 0;
        for (int i = 0; i < text.length(); i = tokenEnd(i) + 1) {
            count++;
        }
        return count;
    }

    public final boolean containsPattern() {
        return position < text.length();
    }

    public final ShortText nextToken() {
        int end = tokenEnd(position);
        ShortText token = text.substring(position, end - position);
        position = end + 1;
        return token;
    }
}
