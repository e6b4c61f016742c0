/**
 * Static helpers for card lists and widget trees: they shift SwitchBox cards inside a
 * SelectorGroup while keeping their vertical spacing, copy and detach Widget3 trees, and provide
 * small integer and text routines such as index wrapping, coordinate packing and a gcd. The
 * methods share no state and work only on their arguments.
 */
public final class GameUtil
{
    public GameUtil()
    {
        return;
    }

    public static int toDigit(int key)
    {
        // Maps keys 17 through 26 to digits 0 through 9, so 20 gives 3; any other key gives -1.
        boolean belowRange = key < 17;
        boolean aboveRange = key > 26;
        int result = -1;

        if (belowRange)
        {
            return result;
        }

        if (aboveRange)
        {
            return result;
        }

        return key - 17;
    }

    public static int indexOfCard(SelectorGroup box, int frame)
    {
        int i = 0;
        int count = box.getCount();

        // Linear scan that returns the first card whose command equals frame, or -1 if none does.
        while (i < count)
        {
            SwitchBox card = box.getItem2(i);
            if (card.command == frame)
            {
                return i;
            }
            i = i + 1;
        }

        return -1;
    }

    public static void insertCard(SelectorGroup box, SwitchBox card, int index)
    {
        card.setVisible(true);
        int count = box.getCount();
        // The count is raised first; the loop then moves each card from the old end down to index
        // + 1 into the next slot.
        box.count = (count + 1);

        short height = card.height;

        // Row spacing uses the inserted card's height for every row. Example: three cards, index
        // 1, height 20: card 2 moves to slot 3 at y 60, card 1 moves to slot 2 at y 40, and the
        // new card goes to slot 1 at y 20.
        int i = count;
        while (i > index)
        {
            SwitchBox previous = box.getItem2(i + -1);
            box.setItem(i, previous);

            SwitchBox moved = box.getItem2(i);
            short offset = (short) (i * height);
            moved.setPosition((short) 0, offset);
            i = i + -1;
        }

        box.setItem(index, card);
        card.setPosition((short) 0, (short) (index * height));
        box.refresh();
    }

    public static void removeCard(SelectorGroup box, int index)
    {
        SwitchBox card = box.getItem2(index);
        card.setVisible(false);

        int count = box.getCount();
        // The height is read from the card being removed, before the shift overwrites its slot.
        short height = box.getItem(index).height;

        // Each later card moves up one slot and is placed at slot times height; the old last slot
        // keeps its reference but falls outside the reduced count.
        while (index < count + -1)
        {
            SwitchBox next = box.getItem2(index + 1);
            box.setItem(index, next);

            SwitchBox moved = box.getItem2(index);
            short offset = (short) (index * height);
            moved.setPosition((short) 0, offset);
            index = index + 1;
        }

        box.count = (count + -1);
        box.refresh();
    }

    public static void centerView(Widget3 view)
    {
        Widget3 container = view.container;
        // The arithmetic shift halves the spare space; a view larger than its container gets a
        // negative offset, for example (100 - 120) >> 1 gives -10.
        short x = (short) ((container.width - view.width) >> 1);
        short y = (short) ((container.height - view.height) >> 1);
        view.setPosition(x, y);
    }

    public static void clearChildren(SpriteGroup group)
    {
        clearChildren(group, null);
    }

    public static void clearChildren(SpriteGroup group, SpriteGroup container)
    {
        // The child count is read once and child 0 is taken on each pass, so each setContainer
        // call is expected to move that child out of group.
        int i = group.countChildren() + -1;

        while (i >= 0)
        {
            Widget3 child = group.childAt(0);
            child.setContainer(container);
            i = i + -1;
        }
    }

    public static ShortText trimSpaces(ShortText text)
    {
        ShortText result = new ShortText(text);

        while (true)
        {
            // Removes leading spaces (char 32) first, then trailing ones; an input that is empty
            // or all spaces ends as an empty copy.
            if (result.length() <= 0)
            {
                break;
            }

            if (result.charAt(0) != 32)
            {
                break;
            }

            result.deleteChar(0);
        }

        int i = result.length() + -1;
        while (i >= 0)
        {
            if (result.charAt(i) != 32)
            {
                break;
            }

            result.deleteChar(i);
            // The index is recomputed from the new length after each deletion.
            i = result.length() + -1;
        }

        return result;
    }

    public static int wrapIndex(int index, int start, int end)
    {
        // Maps index into start..end inclusive; Java's % keeps the sign of the dividend, hence the
        // fix-up below. Example: index -1 with start 0 and end 4 gives -1 % 5 = -1, plus 5 is 4.
        // If end equals start - 1, span is 0 and % throws.
        int span = end - start + 1;
        int shifted = index - start;
        shifted = shifted % span;

        if (shifted < 0)
        {
            shifted = shifted + span;
        }

        return shifted + start;
    }

    public static int sqrt(int value)
    {
        return FixedMath.shiftRight(0, FixedMath.sqrtOfShifted(0, FixedMath.identity(value << 0)));
    }

    public static int packCoords(int x, int y)
    {
        // Equals x + y * 8193; x = 5 and y = 2 give 16391.
        return x + (y << 13) + y;
    }

    public static int packScaled(int x, int y, int scale)
    {
        // Scale 0 acts like scale 1: x = 3, y = 2 gives 16387 either way, while scale 3 gives 3 +
        // 6 * 8192 = 49155. Unlike packCoords, no extra y is added.
        if (scale == 0)
        {
            return x + (y << 13);
        }

        int multiplied = y * scale;
        return x + (multiplied << 13);
    }

    public static void fillRange(IntList list, int value, int from, int to)
    {
        int index = to;
        // Walks from to down to from, inclusive; nothing happens if to < from.
        while (index >= from)
        {
            list.set(value, index);
            index = index - 1;
        }
    }

    public static Widget3 deepCopy(Widget3 source)
    {
        Widget3 result = null;

        if (source == null)
        {
            return result;
        }

        // SwitchBox is tested inside the SpriteGroup branch, so it gets both switch and group
        // fields; FrameAnimation and PaletteComponent copies have no children to copy.
        if (source instanceof SpriteGroup)
        {
            SpriteGroup group = (SpriteGroup) source;
            SpriteGroup groupCopy;

            if (group instanceof SwitchBox)
            {
                SwitchBox switchBox = (SwitchBox) group;
                SwitchBox copy = new SwitchBox();
                groupCopy = copy;
                copySwitchFields(switchBox, copy);
            }
            else
            {
                groupCopy = new SpriteGroup();
            }

            result = groupCopy;
            copyGroupFields(group, groupCopy);

            // Children are copied from last to first.
            int i = group.countChildren() + -1;
            while (i >= 0)
            {
                Widget3 child = group.childAt(i);
                Widget3 childCopy = deepCopy(child);
                // The recursive call already placed the child copy in the child's original
                // container through copyBaseFields; this call moves it under groupCopy.
                childCopy.setContainer(groupCopy);
                i = i + -1;
            }
        }
        else if (source instanceof FrameAnimation)
        {
            FrameAnimation frame = (FrameAnimation) source;
            FrameAnimation copy = new FrameAnimation();
            result = copy;
            copyFrameFields(frame, copy);
        }
        else if (source instanceof PaletteComponent)
        {
            PaletteComponent palette = (PaletteComponent) source;
            PaletteComponent copy = new PaletteComponent();
            result = copy;
            copyPaletteFields(palette, copy);
        }

        // This also puts the copy into the source's own container, beside the source.
        copyBaseFields(source, result);
        return result;
    }

    public static void disposeTree(Widget3 item)
    {
        if (item instanceof SpriteGroup)
        {
            SpriteGroup group = (SpriteGroup) item;

            int i = group.countChildren() + -1;
            while (i >= 0)
            {
                // Disposes depth first; like clearChildren, it takes child 0 each time and reads
                // the count only once.
                Widget3 child = group.childAt(0);
                disposeTree(child);
                i = i + -1;
            }
        }

        item.setContainer((SpriteGroup) null);
    }

    public static boolean sameSign(int a, int b)
    {
        boolean result = false;

        // Zero counts as either sign, so sameSign(0, -5) and sameSign(3, 0) are both true.
        if ((a >= 0 && b >= 0) || (a <= 0 && b <= 0))
        {
            result = true;
        }

        return result;
    }

    public static long gcd(long a, long b)
    {
        // Alternating Euclid steps. gcd(12, 18): a becomes 12, b becomes 6, a becomes 0, and 6 is
        // returned. gcd(18, 12): a becomes 6, b becomes 0, so b takes a and 6 is returned. If b is
        // 0 on entry, the first % throws.
        while (true)
        {
            a = a % b;
            if (a == 0)
            {
                break;
            }

            b = b % a;
            if (b != 0)
            {
                continue;
            }

            b = a;
            break;
        }

        return b;
    }

    private static void copyBaseFields(Widget3 source, Widget3 dest)
    {
        dest.setPosition(source.x, source.y);
        dest.setSize(source.width, source.height);
        dest.setVisible(source.visible);
        dest.setContainer(source.container);
        return;
    }

    private static void copyFrameFields(FrameAnimation source, FrameAnimation dest)
    {
        dest.setFont(source.font);
        dest.setMode(source.mode);
        dest.setWrapping(source.wrapping);

        ShortText buffer = source.buffer;
        ShortText copy = null;
        // A null buffer stays null; otherwise the copy gets a new ShortText built from it.
        if (buffer != null)
        {
            copy = new ShortText(buffer);
        }

        dest.setBuffer(copy);
        return;
    }

    private static void copyGroupFields(SpriteGroup source, SpriteGroup dest)
    {
        dest.clipped = source.clipped;
        dest.setOffset(source.offsetX, source.offsetY);
        dest.setFlags(source.flags);
        return;
    }

    private static void copySwitchFields(SwitchBox source, SwitchBox dest)
    {
        dest.setEnabled(source.enabled);
        dest.setShortcutKey(source.shortcutKey);
        dest.command = source.command;
        return;
    }

    private static void copyPaletteFields(PaletteComponent source, PaletteComponent dest)
    {
        dest.setPalette(source.palette);
        return;
    }
}
