package model.filetypes;

/**
 * Thrown when a nonexistant recode is retrieved.
 * 
 */
public class NonExistantRecodeException extends Exception {
    private static final long serialVersionUID = -6097625782857634012L;

    /**
     * The message is passed through unchanged; the callers shown put the recode file path in it.
     */
    public NonExistantRecodeException(String message) {
        super(message);
    }
}
