/**
 * Builds the end-of-game results panel from a loaded widget bank. The constructor sizes the frame
 * for classic or stage play. buildItems() reads the statistics of the current entry, or of entry 0
 * when the current one is a computer, fills the number fields, picks a title text and a medal
 * widget, and sets the frame range. The static threshold tables and rankOf() turn answer
 * percentages into bands and ranks that other code can also query.
 */
public final class ResultMenu extends FramedWidget {

    /**
     * Descending percent floors for the classic title: the first floor reached picks the text.
     */
    public static final int thresholdsB[] = {
            94, 75, 60, 45, 0
    };
    /**
     * Descending floors for the classic medal in bandIndex().
     */
    public static final int thresholdsC[] = {
            75, 60, 45, 0
    };
    /**
     * Ascending limits scanned from the top for the stage title; a percent must be strictly above
     * a limit.
     */
    public static final int thresholdsA[] = {
            0, 60, 75, 90, 130
    };
    /**
     * Ascending limits scanned from the top by rankOf().
     */
    public static final int thresholdsD[] = {
            0, 75, 90, 130
    };
    public Bitmap menuBundle;

    public ResultMenu() {
        Bitmap bitmap = GameCache.loadBank(172053);
        menuBundle = bitmap;
        clipped = true;

        // Classic games use a shorter frame, 101 instead of 127, and the body layout is stretched
        // to match.
        int height = 127;
        if (TurnState.create().isClassic()) {
            height = 101;
        }
        setFrame((short) 2, (short) 10, (short) 125, (short) height, 3);
        Widget3 bodyLayout = ObjectReaders.readWidget(bitmap, 69);
        bodyLayout.setSize(bodyLayout.width, (short) height);
        bodyLayout.setContainer(this);
    }

    private ShortText itemData(int id) {
        return ObjectReaders.readText(menuBundle, id);
    }

    public void buildItems() {
        FontFactory.getTitleFont();
        Bitmap bitmap = menuBundle;
        TurnState st = TurnState.create();
        boolean classic = st.isClassic();
        int index = st.index;
        Player2 entry = st.entryAt(index);
        Player2 source;
        if (entry.isComputer()) {
            source = st.entryAt(0);
        } else {
            source = entry;
        }
        StatCounters questions = source.questions;
        AnswerStats stats = source.answers;
        if (classic) {
            ObjectReaders.readFrameAnimation(bitmap, 70).setBuffer(new ShortText(stats.getPercentCorrect()));
            ObjectReaders.readFrameAnimation(bitmap, 71).setBuffer(new ShortText((int) stats.sumTotal()));
            ObjectReaders.readFrameAnimation(bitmap, 72).setBuffer(new ShortText(questions.get(3)));
        } else {
            ObjectReaders.readFrameAnimation(bitmap, 74).setBuffer(new ShortText((int) stats.sumTotal()));

            int skipped = stats.skipped;
            int score = questions.get(0);
            FrameAnimation item = ObjectReaders.readFrameAnimation(bitmap, 76);
            int whole = 0;
            int tenths = 0;
            // Average with one decimal by integer math: score 17 over 5 gives 3 and (10*2)/5 = 4,
            // shown as 3.4; zero skipped shows 0.0.
            if (skipped != 0) {
                whole = score / skipped;
                tenths = (10 * (score - whole * skipped)) / skipped;
            }
            ShortText text = new ShortText(whole);
            text.plus(StringUtil.fromString("."));
            text.plus(new ShortText(tenths));
            item.setBuffer(text);
            ObjectReaders.readFrameAnimation(bitmap, 78).setBuffer(new ShortText(questions.get(3)));
        }

        Widget3 itemLayout = ObjectReaders.readWidget(bitmap, 82);
        itemLayout.setVisible(!classic);
        itemLayout = ObjectReaders.readWidget(bitmap, 81);
        itemLayout.setVisible(classic);

        ShortText text;
        if (classic) {
            if (st.hasSeveralHumans()) {
                ShortText label = new ShortText(itemData(145));
                text = label;
                SpellUtil.fillPlaceholder(label, 0, new ShortText(index + 1));
            } else if (index == 0) {
                int band = 0;
                short percent = stats.getPercentCorrect();
                // Percent 80 fails 94 but reaches 75, so band 1 selects text 140; anything from 0
                // to 44 gives band 4.
                for (int i1 = 0; i1 < 5; i1++) {
                    if (percent >= thresholdsB[i1]) {
                        band = i1;
                        break;
                    }
                }
                text = itemData(139 + band);
            } else {
                text = itemData(143);
            }
        } else {
            StageGame stage = (StageGame) st;
            short answered = stats.sumTotal();
            int par = stage.par;

            // A new record takes the title unless the rank is 3.
            if (rankOf(answered, par) != 3 && stage.newRecord) {
                text = itemData(144);
            } else if (st.hasSeveralHumans()) {
                ShortText label = new ShortText(itemData(145));
                text = label;
                SpellUtil.fillPlaceholder(label, 0, new ShortText(index + 1));
            } else if (index == 0) {
                // Floored at 1 so the last limit 0 always matches; answered 20 with par 20 gives
                // 100, above 90, so band 3 and text 142.
                int percent = RandomUtil.max(1, (100 * answered) / par);
                int band = 0;
                for (int k1 = 4; k1 >= 0; k1--) {
                    if (percent > thresholdsA[k1]) {
                        band = k1;
                        break;
                    }
                }

                text = itemData(139 + band);
            } else {
                text = itemData(143);
            }
        }
        restoreState(text);
        pulseUpdate();

        if (st.isStage()) {
            FrameAnimation anim = ObjectReaders.readFrameAnimation(bitmap, 80);
            StageGame stage = (StageGame) st;
            anim.setBuffer(GameState.getInstance().progress.getBestScoreText(stage.levelIndex));
        }

        // Classic humans get bandIndex(), classic computers medal 3 and stage play rankOf(); the
        // medal is added to widget id 83.
        int medal;
        if (st.isClassic()) {
            short percent = stats.getPercentCorrect();
            if (entry.isHuman()) {
                medal = bandIndex(percent);
            } else {
                medal = 3;
            }
        } else {
            StageGame stage = (StageGame) st;
            medal = rankOf(stats.sumTotal(), stage.par);
        }

        itemLayout = ObjectReaders.readWidget(bitmap, 83 + medal);
        itemLayout.setContainer(this);
        itemLayout.lower();

        setRange(x, y, width, height);
        setFlag(true);
    }

    public void closeMenu() {
        setVisible(false);
    }

    public static boolean checkRank(int rank, int limit) {
        if (rank <= limit) {
            return true;
        }
        return false;
    }

    /**
     * Returns the index of the first floor reached, so 62 gives 1; -1 is left only for a negative
     * percent.
     */
    private static int bandIndex(int percent) {
        int k = -1;
        for (int j = 0; j < 4; j++) {
            if (percent >= thresholdsC[j]) {
                k = j;
                break;
            }
        }
        return k;
    }

    /**
     * The percent is truncated and par must be nonzero. Below 1 percent the rank stays 3;
     * otherwise answered 18 with par 20 gives 90, not above 90 but above 75, so rank 1.
     */
    public static int rankOf(int answered, int par) {
        int ranking = 3;
        int percent = (100 * answered) / par;
        if (percent >= 1) {
            int k = 3;
            do {
                if (k < 0) {
                    break;
                }
                if (percent > thresholdsD[k]) {
                    ranking = k;
                    break;
                }
                k--;
            } while (true);
        }
        return ranking;
    }

    public static int currentRank() {
        StageGame r = StageGame.current();
        return rankOf(r.currentEntry().answers.sumTotal(), r.par);
    }

    /**
     * Returns the largest count still ranked at or below rank: par 20 and rank 1 stop at 19 (95
     * percent, rank 2) and return 18. The loop ends only when some count ranks higher, so rank
     * must be under 3.
     */
    public static int rankForScore(int rank, int par) {
        int k;
        for (k = 1; rankOf(k, par) <= rank; k++) {
        }
        return k - 1;
    }
}
