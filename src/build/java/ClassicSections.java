import java.io.IOException;

/** Pack sections for the classic game: setup, board, questions, pause menu (see data-pack.md section 6). */
class ClassicSections {
  static void build(PackBuilder b) throws IOException {
  }
}
