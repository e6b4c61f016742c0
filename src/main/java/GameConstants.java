import javax.microedition.lcdui.Canvas;

public final class GameConstants {
  public static int getSoftKeyLeft() {
    return -5;
  }

  public static int getSoftKeyRight() {
    return -6;
  }

  public static int getMaxTime() {
    return 99999;
  }

  public static int getMaxScore() {
    return 99999;
  }

  public static int getKeyBack() {
    return -7;
  }

  public static int getKeyUp() {
    return -2;
  }

  public static int getMaxCount() {
    return 99999;
  }

  public static int getKeyDown() {
    return -3;
  }

  public static int getMaxDelay() {
    return 99999;
  }

  public static int getTileSize() {
    return Canvas.KEY_POUND;
  }

  public static int getKeyFire() {
    return -4;
  }

  public static int getKeyClear() {
    return -10;
  }

  public static int getFrameRate() {
    return Canvas.KEY_STAR;
  }

  public static int getMaxHealth() {
    return 99999;
  }

  public static int getKeyNone() {
    return -1;
  }

  public static int getMaxLevel() {
    return 99999;
  }

  public static int getMaxSpeed() {
    return 99999;
  }

  public static int getAlpha() {
    return 100;
  }

  public static int getVolume() {
    return 10;
  }

  public static int getZero() {
    return 0;
  }

  public static int getPadding() {
    return 16;
  }

  public static int getColumns() {
    return 2;
  }

  public static int getIconSize() {
    return 16;
  }

  public static int getScreenWidth() {
    return 160;
  }

  public static int getScreenHeight() {
    return 128;
  }

  public static int getDefaultLevel() {
    return 1;
  }
}
