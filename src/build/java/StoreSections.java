import java.io.IOException;

/** Pack sections for the store: catalogue and product screen (see data-pack.md section 6). */
class StoreSections {
  static void build(PackBuilder b) throws IOException {
  }
}
