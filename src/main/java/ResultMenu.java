public final class ResultMenu extends FramedWidget {

    public static final int thresholdsB[] = {
            94, 75, 60, 45, 0
    };
    public static final int thresholdsC[] = {
            75, 60, 45, 0
    };
    public static final int thresholdsA[] = {
            0, 60, 75, 90, 130
    };
    public static final int thresholdsD[] = {
            0, 75, 90, 130
    };
    public Bitmap menuBundle;

    public ResultMenu() {
        Bitmap bitmap = GameCache.loadBank(172053);
        menuBundle = bitmap;
        clipped = true;

        int height = 127;
        if (TurnState.create().isSingle()) {
            height = 101;
        }
        setFrame((short) 2, (short) 10, (short) 125, (short) height, 3);
        Widget3 bodyLayout = ObjectReaders.readWidget(bitmap, 69);
        bodyLayout.setSize(bodyLayout.width, (short) height);
        bodyLayout.setContainer(this);
    }

    private ShortText itemData(int i) {
        return ObjectReaders.readText(menuBundle, i);
    }

    public void buildItems() {
        FontFactory.getTitleFont();
        Bitmap bitmap = menuBundle;
        TurnState st = TurnState.create();
        boolean flag = st.isSingle();
        int index = st.index;
        Player2 entry = st.entryAt(index);
        Player2 source;
        if (entry.isNormal()) {
            source = st.entryAt(0);
        } else {
            source = entry;
        }
        StatCounters q = source.questions;
        AnswerStats stats = source.answers;
        if (flag) {
            ObjectReaders.readFrameAnimation(bitmap, 70).setBuffer(new ShortText(stats.getPercentCorrect()));
            ObjectReaders.readFrameAnimation(bitmap, 71).setBuffer(new ShortText((int) stats.sumTotal()));
            ObjectReaders.readFrameAnimation(bitmap, 72).setBuffer(new ShortText(q.get(3)));
        } else {
            ObjectReaders.readFrameAnimation(bitmap, 74).setBuffer(new ShortText((int) stats.sumTotal()));

            int skipped = stats.skipped;
            int score = q.get(0);
            FrameAnimation item = ObjectReaders.readFrameAnimation(bitmap, 76);
            int x = 0;
            int y = 0;
            if (skipped != 0) {
                x = score / skipped;
                y = (10 * (score - x * skipped)) / skipped;
            }
            ShortText ligaTemp = new ShortText(x);
            ligaTemp.plus(StringUtil.fromString("."));
            ligaTemp.plus(new ShortText(y));
            item.setBuffer(ligaTemp);
            ObjectReaders.readFrameAnimation(bitmap, 78).setBuffer(new ShortText(q.get(3)));
        }

        Widget3 itemLayout = ObjectReaders.readWidget(bitmap, 82);
        boolean showOther;
        if (!flag) {
            showOther = true;
        } else {
            showOther = false;
        }
        itemLayout.setVisible(showOther);
        itemLayout = ObjectReaders.readWidget(bitmap, 81);
        itemLayout.setVisible(flag);

        ShortText ligaTemp;
        if (flag) {
            if (st.hasMultiple()) {
                ShortText label = new ShortText(itemData(145));
                ligaTemp = label;
                SpellUtil.findAndCopy(label, 0, new ShortText(index + 1));
            } else if (index == 0) {
                int k = 0;
                short percent = stats.getPercentCorrect();
                for (int i1 = 0; i1 < 5; i1++) {
                    if (percent >= thresholdsB[i1]) {
                        k = i1;
                        break;
                    }
                }
                ligaTemp = itemData(139 + k);
            } else {
                ligaTemp = itemData(143);
            }
        } else {
            StageGame r = (StageGame) st;
            short qTotal = stats.sumTotal();
            int sLevel = r.level;

            if (rankOf(qTotal, sLevel) != 3 && r.paused) {
                ligaTemp = itemData(144);
            } else if (st.hasMultiple()) {
                ShortText label = new ShortText(itemData(145));
                ligaTemp = label;
                SpellUtil.findAndCopy(label, 0, new ShortText(index + 1));
            } else if (index == 0) {
                int j1 = RandomUtil.max(1, (100 * qTotal) / sLevel);
                int k = 0;
                for (int k1 = 4; k1 >= 0; k1--) {
                    if (j1 > thresholdsA[k1]) {
                        k = k1;
                        break;
                    }
                }

                ligaTemp = itemData(139 + k);
            } else {
                ligaTemp = itemData(143);
            }
        }
        restoreState(ligaTemp);
        pulseUpdate();

        if (st.isRemote()) {
            FrameAnimation anim = ObjectReaders.readFrameAnimation(bitmap, 80);
            StageGame stage = (StageGame) st;
            anim.setBuffer(GameState.getInstance().progress.getSlotItem(stage.score2));
        }

        int starScore3;
        if (st.isSingle()) {
            short percent = stats.getPercentCorrect();
            if (entry.isSpecial()) {
                starScore3 = bandIndex(percent);
            } else {
                starScore3 = 3;
            }
        } else {
            StageGame r2 = (StageGame) st;
            starScore3 = rankOf(stats.sumTotal(), r2.level);
        }

        itemLayout = ObjectReaders.readWidget(bitmap, 83 + starScore3);
        itemLayout.setContainer(this);
        itemLayout.lower();

        setRange(x, y, width, height);
        setFlag(true);
    }

    public void closeMenu() {
        setVisible(false);
    }

    public static boolean checkRank(int i, int j) {
        if (i <= j) {
            return true;
        }
        return false;
    }

    private static int bandIndex(int i) {
        int k = -1;
        for (int j = 0; j < 4; j++) {
            if (i >= thresholdsC[j]) {
                k = j;
                break;
            }
        }
        return k;
    }

    public static int rankOf(int i, int j) {
        int ranking = 3;
        int percent = (100 * i) / j;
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
        return rankOf(r.currentEntry().answers.sumTotal(), r.level);
    }

    public static int rankForScore(int i, int j) {
        int k;
        for (k = 1; rankOf(k, j) <= i; k++) {
        }
        return k - 1;
    }
}
