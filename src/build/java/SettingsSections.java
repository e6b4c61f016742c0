import java.io.IOException;

/** Pack sections for options, statistics and the language menu (see data-pack.md section 6). */
class SettingsSections {
  static void build(PackBuilder b) throws IOException {
  }
}
