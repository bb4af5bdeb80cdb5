package hongbao.app.bean;

/**
 * 资金明细: one money record, in the same fields as a red envelope.
 */
public class MoneyInfor extends RedEnvelope {
}
