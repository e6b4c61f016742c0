/**
 * Detects the key sequence set by setPattern, then takes a numeric code that toggles one of 24
 * catalog entries. Each key matching the next pattern entry restarts the InputScreen helper, and a
 * mismatch starts over. A full match switches ModeSwitch to mode 0, and the old value is restored
 * later only if the mode is still 0. While active, every key is consumed and matchIndex counts
 * entered keys 17 to 26. An entry with a three-key code and two suffix keys completes on the fifth
 * key: suffix digits d1 and d2 activate it with d1 * 10 + d2, or it is deactivated if already
 * enabled. A completed code, no partial match or 3000 ms idle ends the mode.
 */
public final class CheatCodeDetector extends ViewListener
{

    public final boolean handleKey(int i, boolean flag)
    {
        boolean flag1 = false;
        if(flag)
            return flag1;
        if(active)
        {
            elapsed = 0;
            processDigit(i);
            flag1 = true;
        } else
        if(pattern != null && i == pattern[matchIndex++])
        {
            elapsed = 0;
            matcher.restart();
            if(matchIndex == patternLength)
            {
                startTimer();
                matchIndex = 0;
            }
        } else
        {
            matchIndex = 0;
            matcher.unregister();
        }
        return flag1;
    }

    public final void setPattern(int ai[], int i)
    {
        pattern = null;
        pattern = new int[i];
        patternLength = i;
        for(int j = 0; j < i; j++)
            pattern[j] = ai[j];

    }

    private void startTimer()
    {
        ModeSwitch modeswitch = GameContext2.getModeSwitch();
        savedTime = modeswitch.setMode(0);
        active = true;
        matchIndex = 0;
        elapsed = 0;
    }

    private void stopTimer()
    {
        if(active)
        {
            ModeSwitch modeswitch = GameContext2.getModeSwitch();
            int i = ModeSwitch.getMode();
            if(i == 0)
                savedTime = modeswitch.setMode(savedTime);
            active = false;
        }
        matchIndex = 0;
        matcher.unregister();
    }

    public final void onTick(int i, int j)
    {
        elapsed += j;
        if(elapsed >= 3000)
            stopTimer();
    }

    private void processDigit(int i)
    {
        boolean flag = true;
        if(i >= 17 && i <= 26)
        {
            enteredKeys[matchIndex++] = i;
            ItemStore itemstore = GameContext2.getCatalogView();
            for(int j = 0; j < 24; j++)
            {
                IntArrayBuffer intarraybuffer = itemstore.getItem(j);
                if(intarraybuffer != null)
                {
                    int k = compareEntries(intarraybuffer, enteredKeys, matchIndex);
                    if(k == 2)
                    {
                        if(intarraybuffer.enabled)
                        {
                            intarraybuffer.deactivate();
                        } else
                        {
                            i = parseNumber(intarraybuffer, enteredKeys, matchIndex);
                            intarraybuffer.activate(i);
                        }
                        stopTimer();
                        return;
                    }
                    if(k == 1)
                        flag = false;
                }
            }

        }
        if(flag)
            stopTimer();
    }

    // 0: mismatch, 1: matching prefix, 2: complete code including its numeric suffix
    private static int compareEntries(IntArrayBuffer intarraybuffer, int ai[], int i)
    {
        int ai1[] = intarraybuffer.values;
        int j = intarraybuffer.capacity;
        int k = intarraybuffer.position;
        int j1 = RandomUtil.min(i, j);
        for(int i1 = 0; i1 < j1; i1++)
            if(ai[i1] != ai1[i1])
                return 0;

        if(i == j + k)
            return 2;
        else
            return 1;
    }

    private static int parseNumber(IntArrayBuffer intarraybuffer, int ai[], int i)
    {
        int j = intarraybuffer.position;
        int k = 0;
        for(int l = j - 1; l >= 0; l--)
        {
            int i1 = k * 10;
            int j1 = ai[i - 1 - l];
            k = i1 + GameUtil.toDigit(j1);
        }

        return k;
    }

    public InputScreen matcher;
    public int matchIndex;
    public int patternLength;
    public int enteredKeys[];
    public int pattern[];
    public boolean active;
    public int elapsed;
    public int savedTime;

    public CheatCodeDetector()
    {
        pattern = null;
        enteredKeys = null;
        matcher = new InputScreen();
        matcher.handler = this;
        enteredKeys = new int[14];
    }
}
