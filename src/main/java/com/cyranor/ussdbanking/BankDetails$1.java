package com.cyranor.ussdbanking;

/**
 * Holds the BankDetails that the BankDetails$1$... click handlers send their filled codes to.
 */
class BankDetails$1 {
    final BankDetails this$0;

    BankDetails$1(BankDetails this$0) {
        this.this$0 = this$0;
    }
}
