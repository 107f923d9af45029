package app.model;

/**
 * One video quality the settings offer: the name shown in its row and its link.
 */
public class Quality {

    private final String name;
    private final String link;

    public Quality(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public String getName() {
        return name;
    }
}
