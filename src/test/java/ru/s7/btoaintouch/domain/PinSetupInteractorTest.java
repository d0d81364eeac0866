/*
 * Tests the PIN setup interactor by feeding it digits one at a time and watching the PinAction
 * values it emits through an RxJava TestObserver. Four digits lead to the re-enter label; a
 * different second entry emits an error, goes back to the setup label and stores nothing; a
 * matching second entry stores the PIN in PinStorage.
 */
package ru.s7.btoaintouch.domain;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.observers.TestObserver;
import kotlin.jvm.internal.Reflection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.KoinContext;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterListKt;
import org.koin.standalone.StandAloneContext;
import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.domain.contracts.auth.PinContract;
import ru.s7.btoaintouch.domain.interactors.auth.PinSetupInteractor;
import ru.s7.btoaintouch.domain.settings.PinStorage;
import ru.s7.btoaintouch.domain.settings.PinStorageImpl;
import ru.s7.btoaintouch.host.Host;
import ru.s7.btoaintouch.host.HostRunner;
import ru.s7.btoaintouch.presentation.auth.pin.PinAction;

@RunWith(HostRunner.class)
public class PinSetupInteractorTest {

    /**
     * The setup interactor is registered under a name inside the "PIN_SCOPE" scope, so it is
     * resolved through the registry with that name and scope; Host.koin only asks with an empty
     * name and no scope.
     */
    static <T> T resolve(KoinContext koin, String name, Class<T> type) {
        return koin.getInstanceRegistry().resolve(new InstanceRequest(name, Reflection.getOrCreateKotlinClass(type),
                koin.getOrCreateScope("PIN_SCOPE"), ParameterListKt.emptyParameterDefinition()));
    }

    static void type(PinContract.PinInteractor interactor, TestObserver<PinAction> actions, int label, int... digits) {
        // Counting the actions first makes the wait look only at what these digits emitted, not at
        // a label shown by an earlier entry.
        int before = actions.valueCount();
        for (int digit : digits) interactor.onDigitEntered(digit);
        Host.await("the label after " + digits.length + " digits", () -> actions.values().subList(before, actions.valueCount()).stream()
                .anyMatch(a -> a instanceof PinAction.SetupInitAction && ((PinAction.SetupInitAction) a).getLabel() == label));
    }

    @Test
    public void aDifferentReentryIsRefusedAndTheSamePinIsSaved() {
        KoinContext koin = StandAloneContext.INSTANCE.getKoin().getKoinContext();
        PinContract.PinInteractor setup = resolve(koin, "PIN_SETUP_NAME", PinContract.PinInteractor.class);
        PinStorage storage = Host.koin(PinStorage.class);
        assertTrue(setup instanceof PinSetupInteractor && storage instanceof PinStorageImpl);
        TestObserver<PinAction> actions = setup.getActions().test();

        type(setup, actions, R.string.pin_label_reenter, 1, 2, 3, 4);
        // A mismatched re-entry sends the flow back to the setup label, as the first step.
        type(setup, actions, R.string.pin_label_setup, 4, 3, 2, 1);
        assertTrue(actions.values().contains(new PinAction.SetupErrorAction(R.string.error_pin_reenter)));
        assertFalse(storage.hasPin());

        type(setup, actions, R.string.pin_label_reenter, 1, 2, 3, 4);
        // The matching re-entry ends the flow, so no label is awaited here; checkPin then compares
        // with the digits as a string.
        for (int digit : new int[] {1, 2, 3, 4}) setup.onDigitEntered(digit);
        assertTrue(storage.checkPin("1234"));
    }
}
