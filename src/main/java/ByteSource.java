// Base type of the content pack's byte streams (ResourceStream).
public abstract class ByteSource {
}
