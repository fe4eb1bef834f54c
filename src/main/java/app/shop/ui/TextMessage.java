/*
 * Wraps the text of a single message in a public, mutable field.
 */
package app.shop.ui;

public class TextMessage {
    public String text;

    public TextMessage(String text) {
        this.text = text;
    }
}
