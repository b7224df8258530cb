/*
 * Plain holder whose public fields Gson sets by reflection. The getters return them unchanged, so
 * a key missing from the data reads as null.
 */
package app.model;

import java.util.List;

/**
 * One chapter of the word data asset, filled by Gson.
 */
public class VocabSection {
    public String id;
    public String title;
    public List<VocabWord> words;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<VocabWord> getWords() {
        return words;
    }
}
