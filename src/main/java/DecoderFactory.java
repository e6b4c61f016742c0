/**
 * Creates AppPropertyReader instances and formats text through a supplied reader.
 */
final public class DecoderFactory
{
	public static AppPropertyReader newDecoder()
	{
		return new AppPropertyReader();
	}
	
	public static ShortText decode(ShortText text, AppPropertyReader decoder)
	{
		return decoder.format(text);
	}
}
