package app.auth2;

import E9.k_2;

import Q8.n;

import app.checkout.PaymentProcessor;

import java.util.Iterator;
import java.util.List;

/**
 * Returns the first item whose messageId equals tokenType, wrapped, or an empty result when none
 * matches.
 */
public final class FirstTokenFinder implements n {
   public final int strictMode;
   public final String tokenType;

   public FirstTokenFinder(String tokenType, int strictMode) {
      this.tokenType = tokenType;
      this.strictMode = strictMode;
   }

   /**
    * Same as the other constructor, with the arguments in the opposite order.
    */
   public FirstTokenFinder(int strictMode, String tokenType) {
		this.strictMode = strictMode;
		this.tokenType = tokenType;
   }

   @Override
   public Object apply_2(Object tokens) {
      List tokenList = (List) tokens;
      k_2.b(tokenList);
      Iterator pp = ((Iterable) tokenList).iterator();
      PaymentProcessor match = null;
      // A non-zero strictMode lets no item match.
      while (pp.hasNext()) {
         PaymentProcessor item = (PaymentProcessor) pp.next();
         if (k_2.a(item.messageId, tokenType) && strictMode == 0) {
            match = item;
            break;
         }
      }
      // A match becomes a one-item result; no match gives empty, so null is never returned.
      N8.n result =
            match == null ? null : N8.n.just(match);
      if (result == null) {
         result = N8.n.empty();
         k_2.d(result, "empty(...)");
      }
      return result;
	}
}
