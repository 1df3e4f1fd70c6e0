/*
 * Maps a list of PaymentProcessor items to an Observable that emits the first item whose messageId
 * equals tokenType, or to an empty Observable when none does.
 */
package app.auth2;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import app.checkout.PaymentProcessor;

import java.util.Iterator;
import java.util.List;

public final class FirstTokenFinder implements Function {
   public final int strictMode;
   public final String tokenType;

   public FirstTokenFinder(String tokenType, int strictMode) {
      this.tokenType = tokenType;
      this.strictMode = strictMode;
   }

   /**
    * Same as the other constructor with its parameters in reverse order; both set the same two
    * fields.
    */
   public FirstTokenFinder(int strictMode, String tokenType) {
		this.strictMode = strictMode;
		this.tokenType = tokenType;
   }

   @Override
   public Object apply(Object tokens) {
      // A non-List argument fails this cast, and a null list fails checkNotNull, so either throws
      // before the search.
      List tokenList = (List) tokens;
      Intrinsics.checkNotNull(tokenList);
      Iterator pp = ((Iterable) tokenList).iterator();
      PaymentProcessor match = null;
      // A non-zero strictMode lets no item match.
      while (pp.hasNext()) {
         PaymentProcessor item = (PaymentProcessor) pp.next();
         // The break keeps only the first match, so later items with the same messageId are never
         // emitted.
         if (Intrinsics.areEqual(item.messageId, tokenType) && strictMode == 0) {
            match = item;
            break;
         }
      }
      Observable result =
            match == null ? null : Observable.just(match);
      if (result == null) {
         result = Observable.empty();
         Intrinsics.checkNotNullExpressionValue(result, "empty(...)");
      }
      return result;
	}
}
