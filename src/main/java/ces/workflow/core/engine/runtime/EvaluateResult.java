/*
 * Outcome of a join calculation held as a char: JoinInstance returns the shared T, F, N or E
 * instances, and the no-argument constructor yields 'N'.
 */
package ces.workflow.core.engine.runtime;

public class EvaluateResult
{
    public static EvaluateResult T = new EvaluateResult('T');
    public static EvaluateResult F = new EvaluateResult('F');
    public static EvaluateResult N = new EvaluateResult('N');
    public static EvaluateResult E = new EvaluateResult('E');

    public EvaluateResult() {
    }

    public EvaluateResult(char c) {
        value = c;
    }

    public char getValue() {
        return value;
    }

    private char value = 'N';
}
