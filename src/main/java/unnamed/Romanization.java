/*
 * Each constant is a Romanization instance known only by its name string. Because name is public
 * and settable, renaming a constant changes it for everyone who holds it.
 */
package unnamed;

/**
 * Stores predefined settings constants for Chinese to Latin character transliteration
 * (otherwise known as "Romanization").
 */
public class Romanization {
    public static final Romanization HANYU = new Romanization("Hanyu");
    public static final Romanization WADE = new Romanization("Wade");
    public static final Romanization MPSII = new Romanization("MPSII");
    public static final Romanization YALE = new Romanization("Yale");
    public static final Romanization TONGYONG = new Romanization("Tongyong");
    public static final Romanization GWOYEU = new Romanization("Gwoyeu");

    public String name;

    public Romanization(String name) {
        // Assigns through setName, so the constructor and later changes take the same path.
        setName(name);
    }



    public String getName() {
        return name;
    }



    public void setName(String name) {
        this.name = name;
    }
}
