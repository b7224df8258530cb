/*
 * Holder whose getters return the Gson-set fields unchanged. A key absent from the data leaves its
 * field null.
 */
package app.model;

/**
 * A German word with its English meaning, filled by Gson.
 */
public class VocabWord {
    public String word;
    public String meaning;

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }
}
