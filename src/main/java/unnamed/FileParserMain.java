/*
 * Lexes and parses the file named by the first argument, closing the reader afterwards.
 */
package unnamed;

import java.io.FileReader;

public class FileParserMain {
    public static void run(String[] args) throws Exception {
        try (FileReader r = new FileReader(args[0])) {
            Lexer l = new Lexer(r);
            new Parser(l).parse();
        }
    }
}
