/**
 * Turns integer keys into navigation on a stack of BaseScreen2 screens and into game actions.
 * dispatchKey tries three handlers in a fixed order: the -83 pause key, then stack operations and
 * screen creation, then game commands; the first handler that reports the key handled ends the
 * chain. Many handlers call dispatch again with another key, so one key can run a chain. For
 * example, -10 clears multiplayer, sets mode 1 and dispatches -98, which opens either the resume
 * prompt or the setup screen. init must supply the SceneManager that shows screens and the
 * SceneStack that holds them before any key arrives.
 */
public class InputHandler
{
    public SceneManager sceneManager;
    public SceneStack sceneStack;

    public InputHandler()
    {
        return;
    }

    public final void init(SceneManager screen, SceneStack state)
    {
        this.sceneManager = screen;
        this.sceneStack = state;
        return;
    }

    public final boolean dispatchKey(int key)
    {
        // Order matters: handleAction's default branch tries createScreen for every key it does
        // not list, so only keys for which createScreen gives null reach handleCommand.
        if (handleHide(key))
        {
            return true;
        }

        if (handleAction(key))
        {
            return true;
        }

        return handleCommand(key);
    }

    public final boolean handleCommand(int key)
    {
        boolean handled = true;
        GameContext2 ctx = GameContext2.getInstance2();
        LevelManager levels = GameContext2.getLevelManager();
        TurnState2 turn = TurnState2.getCurrent();

        switch (key)
        {
            // -98 chooses between the resume prompt (-41) and a fresh setup screen.
            case -98:
            {
                if (LevelManager.hasSavedGame(turn))
                {
                    dispatch(-41);
                }
                else
                {
                    showSetup(turn);
                }
                break;
            }
            case -87:
            {
                // Clears saved data, then -79 pops the confirmation screen.
                GameContext2.resetData();
                dispatch(-79);
                break;
            }
            // Both keys start the level and then rebuild the stack around the main screen through
            // -90.
            case -86:
            case -84:
            {
                levels.startLevel(turn);
                dispatch(-90);
                break;
            }
            case -85:
            {
                levels.saveLevel();
                break;
            }
            case -82:
            {
                showHint();
                break;
            }
            // -78 is also the confirm key of the -39 and -21 prompts.
            case -78:
            {
                ctx.saveAndQuit();
                break;
            }
            case -77:
            {
                SettingsStore.setVibrationEnabled(false);
                break;
            }
            case -76:
            {
                SettingsStore.setVibrationEnabled(true);
                break;
            }
            case -70:
            {
                SettingsStore.setSoundEnabled(false);
                break;
            }
            case -69:
            {
                SettingsStore.setSoundEnabled(true);
                break;
            }
            // Saves, then -89 clears the stack and opens the menu screen.
            case -22:
            {
                levels.saveLevel();
                dispatch(-89);
                break;
            }
            // Declining the resume prompt: the prompt is popped, the turn's slot is released, and
            // setup opens as for a new game.
            case -18:
            {
                sceneStack.pop();
                LevelManager.releaseSlot(turn);
                showSetup(turn);
                break;
            }
            // Saves, then -78 saves and quits through the context.
            case -14:
            {
                levels.saveLevel();
                dispatch(-78);
                break;
            }
            // dispatchDelayed dispatches at once, so -12 behaves like -10.
            case -12:
            {
                dispatchDelayed(-10);
                break;
            }
            case -11:
            {
                sceneStack.pop();
                dispatch(-10);
                break;
            }
            // -10, -4 and -1 set the turn's flags before dispatching -98: -10 gives mode 1 without
            // multiplayer, -1 gives mode 0 without multiplayer, and -4 turns multiplayer on and
            // keeps the current mode.
            case -10:
            {
                turn.mode = 1;
                turn.multiplayer = false;
                dispatch(-98);
                break;
            }
            // Clears progress, then restarts at the main screen.
            case -9:
            {
                LevelManager.resetProgress();
                dispatch(-90);
                break;
            }
            case -6:
            {
                dispatchDelayed(-4);
                break;
            }
            case -5:
            {
                sceneStack.pop();
                dispatch(-4);
                break;
            }
            case -4:
            {
                turn.multiplayer = true;
                dispatch(-98);
                break;
            }
            case -3:
            {
                dispatchDelayed(-1);
                break;
            }
            case -2:
            {
                sceneStack.pop();
                dispatch(-1);
                break;
            }
            case -1:
            {
                turn.mode = 0;
                turn.multiplayer = false;
                dispatch(-98);
                break;
            }
            default:
            {
                handled = false;
                break;
            }
        }

        return handled;
    }

    public final boolean handleAction(int key)
    {
        boolean handled = true;
        SceneStack stack = this.sceneStack;

        switch (key)
        {
            // Applies the pending language, resets levels and progress, then pops twice: once here
            // and once more inside refresh.
            case -123:
            {
                SettingsStore loader = GameContext2.getSettingsStore();
                SettingsStore.setLanguage(loader.pendingLanguage);
                SettingsStore.setLanguageChoice(loader.pendingLanguage);
                LevelManager.getInstance().resetLevels();
                GameState.getInstance().progress.reset();
                GameState.getInstance().getCurrent().reset();
                stack.pop();
                refresh();
                break;
            }
            case -122:
            {
                showScreen(createScreen(-122));
                break;
            }
            case -92:
            {
                resetAll();
                break;
            }
            case -91:
            {
                pushBootScreens();
                break;
            }
            // -90 and -89 empty the stack first, so the new screen sits alone on it.
            case -90:
            {
                stack.clear();
                showScreen(createScreen(-33));
                break;
            }
            case -89:
            {
                stack.clear();
                showScreen(createScreen(-32));
                break;
            }
            case -88:
            {
                showTopScreen();
                break;
            }
            // -79 is the cancel key of most prompts below; it pops the top screen and shows the
            // one beneath it.
            case -79:
            {
                refresh();
                break;
            }
            case -68:
            {
                stack.clear();
                break;
            }
            default:
            {
                // Any other key is tried as a screen id; -49 and -50 run their store step inside
                // createSpecialItem but still return unhandled here, and handleCommand then also
                // returns false for them.
                BaseScreen2 item = createScreen(key);
                if (item != null)
                {
                    showScreen(item);
                }
                else
                {
                    handled = false;
                }
                break;
            }
        }

        return handled;
    }

    public final boolean handleHide(int key)
    {
        boolean handled = true;
        SceneStack stack = this.sceneStack;

        // -83 is reported handled even when no pause screen is pushed.
        if (key == -83)
        {
            if (tryPauseGame())
            {
                BaseScreen2 top = stack.peek();
                // The top of the stack is now the pause panel that tryPauseGame pushed.
                switchToScreen(top);
            }
        }
        else
        {
            handled = false;
        }

        return handled;
    }

    public final BaseScreen2 createScreen(int key)
    {
        BaseScreen2 item = null;
        TurnState2 turn = TurnState2.getCurrent();

        switch (key)
        {
            case -122:
            {
                // For each ChoiceCard the third and fourth arguments are keys this class handles;
                // here -123 applies the language and -79 pops.
                item = new ChoiceCard(24, 98316, -123, -79, 11);
                break;
            }
            case -54:
            {
                item = new ChoiceCard(28, 98316, -87, -79, 15);
                break;
            }
            case -41:
            {
                // -86 starts the stored level; -18 drops it and opens setup.
                item = new ChoiceCard(27, 98316, -86, -18, 14);
                break;
            }
            case -40:
            {
                item = new ChoiceCard(26, 98316, -22, -79, 13);
                break;
            }
            case -39:
            {
                item = new ChoiceCard(24, 98316, -78, -79, 10);
                break;
            }
            case -38:
            {
                item = new HandPile(12, 65544);
                break;
            }
            case -37:
            {
                item = new OptionsScreen(14, 73737);
                break;
            }
            case -36:
            {
                item = new OptionPanel(16, 81930);
                break;
            }
            case -33:
            {
                item = new MainScreen(30, GameCache.getGameScreenKey());
                break;
            }
            case -32:
            {
                item = new MenuScreen2(10, 57351);
                break;
            }
            case -31:
            {
                item = DefaultFactory.create();
                break;
            }
            case -30:
            {
                item = new AnimationPanel(7, 106509);
                break;
            }
            case -28:
            {
                item = new ItemSelectMenu(15, 49158);
                break;
            }
            case -27:
            {
                item = new ItemSelectMenu(8, 49158);
                break;
            }
            case -24:
            {
                item = new RankScreen(2, 40965, 3000);
                break;
            }
            case -21:
            {
                item = new ChoiceCard(25, 98316, -78, -79, 18);
                break;
            }
            case -20:
            {
                item = new ChoiceCard(26, 98316, -89, -79, 17);
                break;
            }
            case -17:
            {
                item = new SelectScreen(35, 188439);
                break;
            }
            case -16:
            {
                // The setup screen depends on the turn mode set by -1 or -10: mode 0 gets
                // DropList, and any other mode gets HudPanel.
                if (turn.mode == 0)
                {
                    item = new DropList(33, 204825);
                }
                else
                {
                    item = new HudPanel(34, 221211);
                }
                break;
            }
            case -13:
            {
                item = new ChoiceCard(25, 98316, -14, -79, 12);
                break;
            }
            case -8:
            {
                item = new ChoiceCard(28, 98316, -9, -79, 16);
                break;
            }
            case -7:
            {
                item = new StatBarPanel(13, 180246);
                break;
            }
            default:
            {
                break;
            }
        }

        // Keys not matched above go to createSpecialItem, which returns null for any key it does
        // not know.
        if (item == null)
        {
            item = createSpecialItem(key);
        }

        return item;
    }

    public final void showSetup(TurnState2 turn)
    {
        int key;
        // Multiplayer picks -17; otherwise -16, which branches again on the turn mode.
        if (turn.multiplayer)
        {
            key = -17;
        }
        else
        {
            key = -16;
        }

        dispatch(key);
        return;
    }

    public final void dispatchDelayed(int key)
    {
        // Nothing is deferred: the key is dispatched synchronously.
        dispatch(key);
    }

    public final void showScreen(BaseScreen2 item)
    {
        SceneStack stack = this.sceneStack;
        // The previous top becomes the parent before the push.
        item.parent = stack.peek();
        stack.push(item);
        switchToScreen(item);
        return;
    }

    public final void refresh()
    {
        SceneStack stack = this.sceneStack;
        // Pops unconditionally; the screen beneath is shown only if one is left.
        stack.pop();
        BaseScreen2 top = stack.peek();
        if (top != null)
        {
            switchToScreen(top);
        }
    }

    public final void switchToScreen(BaseScreen2 item)
    {
        sceneManager.switchTo(item);
    }

    public final void showTopScreen()
    {
        SceneStack stack = this.sceneStack;
        BaseScreen2 top = stack.peek();
        if (top != null)
        {
            sceneManager.switchTo(top);
        }
    }

    public final boolean tryPauseGame()
    {
        boolean handled = false;
        SceneStack stack = this.sceneStack;
        BaseScreen2 top = stack.peek();

        if (top == null)
        {
            return false;
        }

        // Only a top screen with scene id 30 can be paused (-33 creates MainScreen with 30 as its
        // first argument), and only when its shouldRun returns true.
        if (top.sceneId == 30)
        {
            if (!top.shouldRun())
            {
                return false;
            }

            // Unlike showScreen, this pushes without setting parent or switching; handleHide does
            // the switch.
            BaseScreen2 item = createScreen(-36);
            stack.push(item);
            handled = true;
        }

        return handled;
    }

    public final boolean pushBootScreens()
    {
        // Zero marks the end of the list.
        int[] ids = new int[6];
        ids[0] = -32;
        ids[1] = -31;
        ids[2] = -24;
        ids[3] = -30;
        ids[4] = -27;
        ids[5] = 0;

        int index = 0;
        int id = ids[0];

        while (true)
        {
            if (id == 0)
            {
                // Screens are pushed in list order, so the last one kept is the one shown.
                switchToScreen(sceneStack.peek());
                return true;
            }

            BaseScreen2 item = createScreen(id);
            if (item != null)
            {
                TierTable tiers = GameContext2.getLanguages();
                int sceneId = item.sceneId;

                // Scene 8 (-27 creates an ItemSelectMenu with 8 as its first argument) is kept
                // only when both language checks give 2; every other screen that is created gets
                // pushed.
                if ((sceneId != 8) || ((tiers.resolveLanguage() == 2) && (tiers.languageSetting == 2)))
                {
                    // index counts list positions, not pushes, so only the -32 menu at position 0
                    // goes without flag 8.
                    if (index > 0)
                    {
                        item.setFlag(8);
                    }
                    sceneStack.push(item);
                }
            }

            index = index + 1;
            id = ids[index];
        }
    }

    public final boolean resetAll()
    {
        // -92 ends up popping the top screen, the same as -79.
        refresh();
        return true;
    }

    public final void showHint()
    {
        // Closes the session, then sends key code 1 as a key-up to the active scene, if there is
        // one.
        GameContext2.getSession().close();
        BaseScreen2 active = SceneManager.getActiveScene();
        if (active != null)
        {
            active.onKeyUp(1);
        }
    }

    public final BaseScreen2 createSpecialItem(int key)
    {
        BaseScreen2 item = null;
        StoreManager store = GameContext2.getStoreManager();

        if (key == -43)
        {
            item = new IconLayout(17, 90123, 12, 13, 0, 8, -79, 6);
        }
        else if ((key == -47) || (key == -48))
        {
            // -47 and -48 open the same prompt, whose confirm key is -49 or -50 respectively.
            int itemKey = -49;
            if (key == -48)
            {
                itemKey = -50;
            }

            item = new ChoiceCard(20, 98316, itemKey, -79, 22);
        }
        else if (key == -44)
        {
            item = new ProductScreen(18, 114702);
        }
        else if (key == -42)
        {
            // -42 reuses the -44 product screen.
            item = createSpecialItem(-44);
        }
        else if (key == -49)
        {
            // -49 and -50 build a URI from the pending purchase request and return no screen; if
            // the check fails, -89 clears the stack and opens the menu screen.
            boolean supported = StoreManager.isSupported();
            ShortText uri = new ShortText(StoreManager.buildBuyUri(store.purchaseRequest));
            if (!ShapeHelper.check(uri, supported, ShapeHelper.sharedCheck()))
            {
                dispatch(-89);
            }
        }
        else if (key == -50)
        {
            boolean supported = StoreManager.isSupported();
            ShortText uri = new ShortText(StoreManager.buildCatUri(store.purchaseRequest));
            if (!ShapeHelper.check(uri, supported, ShapeHelper.sharedCheck()))
            {
                dispatch(-89);
            }
        }

        return item;
    }

    public boolean dispatch(int key)
    {
        return dispatchKey(key);
    }
}
