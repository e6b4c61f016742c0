/*
 * Fixed device settings. It holds the key codes: negative values for the soft, select, clear and
 * arrow keys, with pound and star taken from the MIDP Canvas constants. It also holds a shared cap
 * of 99999 for time, score, count, delay, health, level and speed, the loop and paused delays, the
 * player pool size for each audio format, and a 128x160 canvas.
 */
import javax.microedition.lcdui.Canvas;

public final class GameConstants {
  public static int getSelectKey() {
    return -5;
  }

  public static int getLeftSoftKey() {
    return -6;
  }

  public static int getMaxTime() {
    return 99999;
  }

  public static int getMaxScore() {
    return 99999;
  }

  public static int getRightSoftKey() {
    return -7;
  }

  public static int getDownKey() {
    return -2;
  }

  public static int getMaxCount() {
    return 99999;
  }

  public static int getLeftKey() {
    return -3;
  }

  public static int getMaxDelay() {
    return 99999;
  }

  public static int getPoundKey() {
    return Canvas.KEY_POUND;
  }

  public static int getRightKey() {
    return -4;
  }

  public static int getKeyClear() {
    return -10;
  }

  public static int getStarKey() {
    return Canvas.KEY_STAR;
  }

  public static int getMaxHealth() {
    return 99999;
  }

  public static int getUpKey() {
    return -1;
  }

  public static int getMaxLevel() {
    return 99999;
  }

  public static int getMaxSpeed() {
    return 99999;
  }

  /**
   * The paused delay of 100 is ten times the running loop delay of 10.
   */
  public static int getPausedDelay() {
    return 100;
  }

  public static int getLoopDelay() {
    return 10;
  }

  public static int getVolumeShift() {
    return 0;
  }

  /**
   * Up to 16 AMR and 16 WAV players may exist, but only 2 MIDI players.
   */
  public static int getMaxAmrPlayers() {
    return 16;
  }

  public static int getMaxMidiPlayers() {
    return 2;
  }

  public static int getMaxWavPlayers() {
    return 16;
  }

  public static int getCanvasHeight() {
    return 160;
  }

  public static int getCanvasWidth() {
    return 128;
  }

  public static int getVibrationDivisor() {
    return 1;
  }
}
