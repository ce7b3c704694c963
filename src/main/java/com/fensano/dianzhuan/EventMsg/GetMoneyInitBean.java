/*
 * Response whose ServiceData carries five strings: bangdingPhone, alipay, alipay_tx_money,
 * phone_tx_money and cash_switch. Amounts and the switch stay strings, so callers parse or compare
 * them themselves.
 */
package com.fensano.dianzhuan.EventMsg;

public class GetMoneyInitBean extends BaseBean<GetMoneyInitBean.ServiceData> {
    public static class ServiceData {
        String bangdingPhone;
        String alipay;
        String alipay_tx_money;
        String phone_tx_money;
        String cash_switch;
        public String getBangdingPhone() { return bangdingPhone; }
        public String getAlipay() { return alipay; }
        public String getAlipay_tx_money() { return alipay_tx_money; }
        public String getPhone_tx_money() { return phone_tx_money; }
        public String getCash_switch() { return cash_switch; }
    }
}
