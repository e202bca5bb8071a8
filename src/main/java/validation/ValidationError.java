package validation;

/**
 * The user's answers a screen hands on for sending (the consent choices, one per checkbox of the
 * consent page); sent to the backend as JSON, field by field.
 */
public class ValidationError {
    private final boolean checkBoxOne;
    private final boolean checkBoxTwo;
    private final boolean checkBoxThree;
    private final boolean checkBoxFour;
    private final boolean checkBoxFive;
    private final boolean checkBoxSix;
    private final boolean checkBoxSeven;
    private final boolean checkBoxEight;
    private final boolean checkBoxNine;

    public ValidationError(boolean checkBoxOne, boolean checkBoxTwo, boolean checkBoxThree, boolean checkBoxFour,
            boolean checkBoxFive, boolean checkBoxSix, boolean checkBoxSeven, boolean checkBoxEight, boolean checkBoxNine) {
        this.checkBoxOne = checkBoxOne;
        this.checkBoxTwo = checkBoxTwo;
        this.checkBoxThree = checkBoxThree;
        this.checkBoxFour = checkBoxFour;
        this.checkBoxFive = checkBoxFive;
        this.checkBoxSix = checkBoxSix;
        this.checkBoxSeven = checkBoxSeven;
        this.checkBoxEight = checkBoxEight;
        this.checkBoxNine = checkBoxNine;
    }
}
