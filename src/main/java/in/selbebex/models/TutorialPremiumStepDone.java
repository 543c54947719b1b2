/*
 * Fieldless marker; an instance holds nothing and conveys only its type.
 */
package in.selbebex.models;

public class TutorialPremiumStepDone {
    public TutorialPremiumStepDone() {
    }
}
