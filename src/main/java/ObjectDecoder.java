/**
 * Builds objects from a stream according to a one-byte type tag. Primitive tags give boxed values,
 * and array tags read through helper readers. Most other tags create an empty object and let it
 * fill itself from the same stream. Reads are positional, so the tag must match what the stream
 * holds next or later reads lose their place.
 */
public final class ObjectDecoder {
    // Reads a value whose kind is given by the type tag; unknown tags give null.
    public static Object decode(Bitmap is, byte type) {
        // Unlisted tags read nothing from the stream.
        switch (type) {
            case 1:
                // Each of tags 1, 2, 3 and 5 allocates a new wrapper object.
                return new Boolean(is.readBoolean());
            case 2:
                return new Byte(is.readByte());
            case 3:
                return new Short(is.readShort());
            case 5:
                return new Integer(is.readInt());
            case 20:
                // The triple comes from newShortTriple and is filled in place by readShorts.
                short[] arr = ShortTriple.newShortTriple();
                ShortTriple.readShorts(is, arr);
                return arr;
            case 33:
                return ByteArrays.readOrKeep(is, ByteArrays.emptyBytes());
            case 35:
                ShortText text = new ShortText();
                text.readFrom(is);
                return text;
            case 36:
                StreamSlot slot = new StreamSlot();
                slot.load(is);
                return slot;
            case 37:
                FrameData fd = new FrameData();
                fd.read(is);
                return fd;
            case 41:
                // This returns whatever read gives back, whereas tag 43 ignores that value and
                // returns the new block.
                return new BinaryBlock().read(is);
            case 43:
                BinaryBlock block = new BinaryBlock();
                block.read(is);
                return block;
            case 51:
                // As with tag 41, the value readFrom gives back is returned rather than the new
                // font itself.
                return new KernedFont().readFrom(is);
            case 52:
                // Tags 52 and 89 decode the same way, through readShortArray.
                return ShortArrays.readShortArray(is);
            case 53:
                ImageItem comp = new ImageItem();
                comp.load(is);
                return comp;
            case 68:
                SpriteGroup group = new SpriteGroup();
                group.load(is);
                return group;
            case 71:
                FrameAnimation animation = new FrameAnimation();
                animation.load(is);
                return animation;
            case 76:
                PaletteComponent palette = new PaletteComponent();
                palette.load(is);
                return palette;
            case 83:
                MediaHolder media = new MediaHolder();
                media.load(is);
                return media;
            case 85:
                ScoreTracker tracker = new ScoreTracker();
                tracker.load(is);
                return tracker;
            case 86:
                ScrollRegion region = new ScrollRegion();
                region.load(is);
                return region;
            case 88:
                SelectionScreen screen = new SelectionScreen();
                screen.load(is);
                return screen;
            case 89:
                return ShortArrays.readShortArray(is);
            case 90:
                ModelView view = new ModelView();
                view.load(is);
                return view;
            case 91:
                ImageSprite holder = new ImageSprite();
                holder.readFrom(is);
                return holder;
            case 96:
                SelectorGroup selectors = new SelectorGroup();
                selectors.load(is);
                return selectors;
            case 97:
                SwitchBox switchBox = new SwitchBox();
                switchBox.load(is);
                return switchBox;
            case 98:
                ComponentGroup components = new ComponentGroup();
                components.load(is);
                return components;
        }
        return null;
    }
}
