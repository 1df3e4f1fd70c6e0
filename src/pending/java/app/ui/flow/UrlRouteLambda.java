/*
 * Turns one argument into a result chosen by the int kind fixed at construction, as a single
 * Kotlin one-argument function. Kind 0 takes a Context and builds an Intent for the stored url.
 * Kinds 1 to 5 take a String and return the value produced from it by a formatter call. Every
 * other kind takes a FunctionScope, registers scalar or aggregate signatures under the stored url
 * as the name, and returns Unit. Both fields are final and are read only by invoke, so one
 * instance always does the same thing, but each call for kinds 6 and up registers again on the
 * scope it is given.
 */
package app.ui.flow;

import android.content.Context;
import android.content.Intent;

import app.browser.WebIntents;
import app.functions.ArgKind;
import app.functions.FunctionArg;
import app.functions.FunctionScope;
import app.types.ValueType;

import com.jalviza.arrow.ui.web.ImageUploadingWebActivity;
import com.jalviza.arrow.ui.web.WebActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The url field is used differently per kind: as a web address for kind 0, not at all for kinds
 * 1 to 5, which parse their argument, and as the function name for kinds 6 and up.
 */
public final class UrlRouteLambda extends Lambda implements Function1 {

    /**
     * Chooses the branch in invoke. Any value not matched by a case, including negatives such as
     * -1 or values above 25 such as 30, reaches the default branch.
     */
    public final int kind;
    /**
     * Passed unchecked as the first argument of every scalar and aggregate call; only kind 0
     * rejects a null value before use.
     */
    public final String url;

    /**
     * The arity of 1 given to Lambda matches Function1, whose invoke takes exactly one argument.
     */
    public UrlRouteLambda(String url, int kind) {
        super(1);
        this.kind = kind;
        this.url = url;
    }

    /**
     * Each branch casts the argument to the type it needs: Context for kind 0, String for kinds 1
     * to 5, and FunctionScope otherwise. An argument of another type throws ClassCastException at
     * that cast. A null passes the cast and is then rejected by the null check that follows,
     * before any other work is done.
     */
    @Override
    public final Object invoke(Object p1) {
        // Kinds 1 to 5 null-check the argument and parse that string.
        switch (kind) {
            case 0: {
                // The cast comes before the check, so a null Context gets through the cast and
                // fails at the next line.
                Context ctx = (Context) p1;
                Intrinsics.checkNotNullParameter(ctx, "ctx");
                int flag = ImageUploadingWebActivity.NO_FLAG;
                String webUrl = this.url;
                // Rejects a null url here rather than letting it reach createIntent.
                Intrinsics.checkNotNullParameter(webUrl, "webUrl");
                List defaults = WebActivity.DEFAULT_LIST;
                // The result is redirected with setClass, so the intent always opens
                // ImageUploadingWebActivity whatever class createIntent chose.
                Intent intent = WebIntents.createIntent(ctx, webUrl, false, "", true, 48)
                        .setClass(ctx, ImageUploadingWebActivity.class);
                // Asserts that setClass returned a non-null Intent before it is returned as
                // Object.
                Intrinsics.checkNotNullExpressionValue(intent, "setClass(...)");
                return intent;
            }
            case 1: {
                // Only null is rejected; an empty or malformed string goes on to the parser.
                Intrinsics.checkNotNullParameter((String) p1, "it");
                kb.e_2 localDate = kb.e_2.M;
                // Parsing throws if the text does not match the formatter, so callers get
                // no null result from these branches.
                kb.e_2 parsed = (kb.e_2) mb.b_2.o.c((String) p1, kb.e_2.N);
                // The parser result is cast to the branch's type before this check, so a value of
                // another type would throw ClassCastException first.
                Intrinsics.checkNotNullExpressionValue(parsed, "parse(...)");
                return parsed;
            }
            case 2: {
                Intrinsics.checkNotNullParameter((String) p1, "it");
                kb.g_2 localTime = kb.g_2.M;
                mb.b_2 formatter = mb.b_2.k;
                J9.C_2.B(formatter, "formatter");
                // Kinds 2 to 4 follow the shape of kind 1 and differ only in the formatter field
                // and the second argument passed to c.
                kb.g_2 parsed = (kb.g_2) formatter.c((String) p1, kb.g_2.O);
                Intrinsics.checkNotNullExpressionValue(parsed, "parse(...)");
                return parsed;
            }
            case 3: {
                Intrinsics.checkNotNullParameter((String) p1, "it");
                kb.f_2 localDateTime = kb.f_2.N;
                mb.b_2 formatter2 = mb.b_2.h;
                J9.C_2.B(formatter2, "formatter");
                kb.f_2 parsed = (kb.f_2) formatter2.c((String) p1, kb.f_2.P);
                Intrinsics.checkNotNullExpressionValue(parsed, "parse(...)");
                return parsed;
            }
            case 4: {
                Intrinsics.checkNotNullParameter((String) p1, "it");
                kb.h_2 zonedDateTime = kb.h_2.O;
                mb.b_2 formatter3 = mb.b_2.i;
                J9.C_2.B(formatter3, "formatter");
                kb.h_2 parsed = (kb.h_2) formatter3.c((String) p1, kb.h_2.R);
                Intrinsics.checkNotNullExpressionValue(parsed, "parse(...)");
                return parsed;
            }
            case 5: {
                Intrinsics.checkNotNullParameter((String) p1, "it");
                // Unlike kinds 1 to 4, the string goes to a different call whose result is then
                // handed to kb.e_2.n. The value returned has the same type as the kind 1 result.
                kb.e_2 from = kb.e_2.n(mb.b_2.n_2.d((String) p1));
                Intrinsics.checkNotNullExpressionValue(from, "from(...)");
                return from;
            }
            case 6: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                // The ANY constant is read once and reused for each argument slot, so kind 6
                // registers a two-argument form.
                FunctionArg any = ArgKind.ANY;
                // Kinds 6 and up register signatures on the FunctionScope; each scalar or
                // aggregate call adds one overload for the same name, with one argument per
                // ArgKind listed.
                function.scalar(url, any, any);
                // The Unit return carries nothing; callers of the scope-building kinds use only
                // the side effects on the FunctionScope.
                return Unit.INSTANCE;
            }
            case 7: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                // Registers a single one-argument scalar form.
                function.scalar(url, ArgKind.ANY);
                return Unit.INSTANCE;
            }
            case 8: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                FunctionArg any = ArgKind.ANY;
                function.scalar(url, any);
                // Two identical scalar calls register the same one-argument overload twice; how
                // duplicates are handled is up to FunctionScope.
                function.scalar(url, any);
                return Unit.INSTANCE;
            }
            case 9: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                FunctionArg any = ArgKind.ANY;
                function.scalar(url, any);
                // The same name gets both a one-argument scalar form and a one-argument aggregate
                // form.
                function.aggregate(url, any);
                return Unit.INSTANCE;
            }
            case 10: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                FunctionArg any = ArgKind.ANY;
                function.scalar(url, any);
                function.scalar(url, any);
                // Registers three forms in order: two one-argument scalars followed by a
                // one-argument aggregate.
                function.aggregate(url, any);
                return Unit.INSTANCE;
            }
            case 11: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                // Registers only an aggregate form, with no scalar form for this name.
                function.aggregate(url, ArgKind.ANY);
                return Unit.INSTANCE;
            }
            case 12: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                FunctionArg any = ArgKind.ANY;
                // The two-argument scalar is registered first so that the returns call below comes
                // after it.
                function.scalar(url, any, any);
                // The returns call follows the scalar registration and marks a BOOLEAN result
                // type.
                function.returns(ValueType.BOOLEAN);
                return Unit.INSTANCE;
            }
            case 13: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                FunctionArg any = ArgKind.ANY;
                // Registers a single aggregate form taking two ANY arguments and no scalar form.
                function.aggregate(url, any, any);
                return Unit.INSTANCE;
            }
            case 14: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                FunctionArg any = ArgKind.ANY;
                // Registers the same two-ANY aggregate form as kind 13.
                function.aggregate(url, any, any);
                return Unit.INSTANCE;
            }
            case 15: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                FunctionArg any = ArgKind.ANY;
                // Registers a two-ANY scalar form with no returns call, unlike kind 12.
                function.scalar(url, any, any);
                return Unit.INSTANCE;
            }
            case 16: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                FunctionArg any = ArgKind.ANY;
                // Registers a scalar form taking three ANY arguments.
                function.scalar(url, any, any, any);
                return Unit.INSTANCE;
            }
            case 17: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                FunctionArg any = ArgKind.ANY;
                function.scalar(url, any);
                function.scalar(url, any);
                // VARARGS marks an aggregate taking a variable number of arguments, added after
                // two one-argument scalar forms.
                function.aggregate(url, ArgKind.VARARGS);
                return Unit.INSTANCE;
            }
            case 18: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                FunctionArg any = ArgKind.ANY;
                function.scalar(url, any);
                function.scalar(url, any);
                // Makes the same calls in the same order as kind 17.
                function.aggregate(url, ArgKind.VARARGS);
                return Unit.INSTANCE;
            }
            case 19: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                FunctionArg any = ArgKind.ANY;
                function.scalar(url, any);
                function.scalar(url, any);
                function.scalar(url, any);
                // Here returns follows three one-argument scalar registrations rather than one.
                function.returns(ValueType.BOOLEAN);
                return Unit.INSTANCE;
            }
            case 20: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                FunctionArg any = ArgKind.ANY;
                // Registers a scalar form taking four ANY arguments.
                function.scalar(url, any, any, any, any);
                return Unit.INSTANCE;
            }
            case 21: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                // The second argument is restricted to NUMERIC while the first accepts any type.
                function.aggregate(url, ArgKind.ANY, ArgKind.NUMERIC);
                return Unit.INSTANCE;
            }
            case 22: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                // Registers a one-argument aggregate whose only argument is NUMERIC.
                function.aggregate(url, ArgKind.NUMERIC);
                return Unit.INSTANCE;
            }
            case 23: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                // Argument order matters: the first slot accepts ANY and the second is limited to
                // NUMERIC, the reverse of no other case.
                function.scalar(url, ArgKind.ANY, ArgKind.NUMERIC);
                return Unit.INSTANCE;
            }
            case 24: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                // Registers only a VARARGS aggregate, with no scalar forms before it.
                function.aggregate(url, ArgKind.VARARGS);
                return Unit.INSTANCE;
            }
            case 25: {
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                function.scalar(url, ArgKind.ANY);
                // Marks a BOOLEAN result after one one-argument scalar form, one fewer scalar than
                // the default branch registers.
                function.returns(ValueType.BOOLEAN);
                return Unit.INSTANCE;
            }
            // Every kind above 25 falls here and registers two one-argument scalar forms returning
            // BOOLEAN.
            default: {
                // A negative kind also lands here and produces the same registrations as kind 26.
                FunctionScope function = (FunctionScope) p1;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                FunctionArg any = ArgKind.ANY;
                function.scalar(url, any);
                function.scalar(url, any);
                function.returns(ValueType.BOOLEAN);
                return Unit.INSTANCE;
            }
        }
    }
}
