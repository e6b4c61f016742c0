// Frame panel: a group that paints a colour box, a sprite frame or an image over its bounds, under its children.
public class FramedWidget2 extends SpriteGroup {
    public FrameData frame;
    public SpriteData image;
    public short[] fillColor;
    public short[] edgeColor;
    public short insetX;
    public short insetY;

    public void paint(Sprite g) {
        if (fillColor != null) {
            short w = (short) (width - 2 * insetX);
            short h = (short) (height - 2 * insetY);
            short bx = (short) (x + insetX);
            short by = (short) (y + insetY);
            g.drawFrame(bx, by, w, h, true, ShortTriple.getFirst(fillColor), ShortTriple.getSecondValue(fillColor), ShortTriple.getThirdValue(fillColor));
            g.drawFrame(bx, by, w, h, false, ShortTriple.getFirst(edgeColor), ShortTriple.getSecondValue(edgeColor), ShortTriple.getThirdValue(edgeColor));
        }
        if (frame != null) {
            frame.draw(0, g, x, y, width, height, true, true);
        }
        if (image != null) {
            g.drawTiled(image, image.height, image.width, (short) 0, (short) 0, (short) 0, (short) 0, image.height, image.width, x, y, width, height, PackedFlags.packFlags(255, true, true));
        }
        super.paint(g);
    }

    public final void update(FrameData data) {
        frame = data;
        requestRepaint();
    }

    public final void setImage(SpriteData sprite) {
        image = sprite;
        requestRepaint();
    }

    public final void setEdges(short[] fill, short[] edge, int dx, int dy) {
        fillColor = fill;
        edgeColor = edge;
        insetX = (short) dx;
        insetY = (short) dy;
        requestRepaint();
    }

    // puts this panel into the target group, under the target's other children
    public final void setTarget(SpriteGroup target) {
        setContainer(target);
        if (target != null) {
            lower();
        }
    }
}
