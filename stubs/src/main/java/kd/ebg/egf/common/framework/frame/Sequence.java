// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.egf.common.framework.frame;

/** The same sequence under the host's other package name. */
public class Sequence extends kd.ebg.egf.common.utils.Sequence {
}
