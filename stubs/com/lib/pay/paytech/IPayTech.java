/* Stand-in for the billing library's purchase callback (the library is not served). */
package com.lib.pay.paytech;

public interface IPayTech {

    void onPaySuccess(String id);

    void onPayFail(String error);
}
