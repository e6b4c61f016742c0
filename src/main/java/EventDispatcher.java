/**
 * Routes UI actions on a widget to the matching reaction, chosen by the SwitchBox flags byte and
 * by the screen's flags. Action -127 drives font changes, card drops and selection highlighting.
 * Actions -127, -126 and -125 refresh the frame of visible boxes through updateFrame. The casts to
 * TableScreen, QuestionScreen, SelectorGroup and ModelView rely on the tag and flag values
 * matching those widget and screen types.
 */
public final class EventDispatcher
{
    public static void dispatch(BaseScreen2 ui, Widget3 widget, int action, int value)
    {
    	if (widget instanceof SwitchBox)
        {
            SwitchBox box = (SwitchBox) widget;
            byte tag = box.flags;

            if (action == -127)
            {
                if ((tag == -1) || (tag == -2) || (tag == -11) || (tag == -12))
                {
                    applyFontTo(box, ui);
                }

                else if ((tag < -16) && (tag > -30))
                {
                    ((TableScreen) ui).onCardDropped(box, value);
                }
                if (tag == -10 || tag == -12)
                {
                    // The box's second child must be a SelectorGroup. Its selected item is
                    // highlighted only when value is 1.
                    SelectorGroup group = (SelectorGroup) box.childAt(1);
                    SwitchBox selected = group.getItem2(group.selectedIndex);
                    
                    selected.setHighlighted(value == 1);
                }
            }
            if ((tag == -6) || (tag == -5))
            {
                updateFrameIfNeeded(box, action, true);
            }
            else if ((tag == -7) || (tag == -8))
            {
                // Tags -7 and -8 refresh only when the screen mode is nonzero, and they pass
                // active as false, so only a highlighted box shows its enabled frames.
                if (ui.mode != 0)
                {
                    updateFrameIfNeeded(box, action, false);
                }
            }
        }
        if (ui.hasFlag(2) && action == -127 && value == 1)
        {
            BoardState board = ((QuestionScreen) ui).boardState;

            if (board != null)
            {
                board.onItemChanged(widget);
            }
        }
    }

    // Frames come in groups of three: normal, selected, disabled
    public static void updateFrame(SwitchBox box, boolean active)
    {
        ModelView view = (ModelView) box.childAt(0);
        
        // Example: currentIndex 7 gives group 2, so the result is 7 when pressed, 6 when not
        // pressed, and 8 when the box is disabled or neither active nor highlighted.
        int group = view.currentIndex / 3;
        if (box.enabled && (active || box.highlighted))
        	if (box.pressed)
        		view.setIndex(group * 3 + 1);
        	else
        		view.setIndex(group * 3 + 0);
        else
        	view.setIndex(group * 3 + 2);
    }

    private static void updateFrameIfNeeded(SwitchBox box, int action, boolean active)
    {
        if ((action == -127 || (action == -126 || action == -125)) && box.visible)
        {
            updateFrame(box, active);
        }
    }

    private static void applyFontTo(SwitchBox box, BaseScreen2 container)
    {
    	FrameAnimation animation = (FrameAnimation) box.childAt(0);
        StreamSlot font;

        // A disabled box keeps whatever font it already has.
        if (!box.enabled)
        {
            return;
        }
        if (box.highlighted)
            font = Widget2.getFlippedFont();
        else {
            font = ((Widget2) container).getDefaultFont();
        }

        animation.setFont(font);
    }
}
