// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.common.entity.biz.status;

public enum PaymentState {
    SUBMITED, SUCCESS, FAIL, UNKNOWN
}
