/*
 * Builds parameters lazily through the subclass's createParameters on the first getParameters call
 * and caches any non-null result under the holder's lock.
 */
package ecparams;

public abstract class X9ParametersHolder {
    public X9ECParameters parameters;

    public abstract X9ECParameters createParameters();

    public final synchronized X9ECParameters getParameters() {
        if (this.parameters == null) {
            this.parameters = this.createParameters();
        }
        return this.parameters;
    }
}
