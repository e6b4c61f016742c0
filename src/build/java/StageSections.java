import java.io.IOException;

/** Pack sections for the stage game: level list, stage screen, boards, pars (see data-pack.md section 6). */
class StageSections {
  static void build(PackBuilder b) throws IOException {
  }
}
