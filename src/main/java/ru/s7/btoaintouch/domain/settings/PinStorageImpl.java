package ru.s7.btoaintouch.domain.settings;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.data.crypto.TextCipher;
import ru.s7.btoaintouch.util.PrefsKt;

public final class PinStorageImpl implements PinStorage {
    private final Context context;
    private final TextCipher encryptor;

    public PinStorageImpl(Context context, TextCipher encryptor) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(encryptor, "encryptor");
        this.context = context;
        this.encryptor = encryptor;
    }

    /**
     * Записывает PIN в зашифрованном виде
     *
     * @param pin PIN, которо необходимо записать
     */
    public void savePin(String pin) {
        Intrinsics.checkParameterIsNotNull(pin, "value");
        // The encrypted value is written first and unconditionally, even for an empty pin.
        PrefsKt.putString(this.context, "PIN_KEY", this.encryptor.encrypt(pin), null, 4, null);
        // An empty pin never changes NEVER_HAD_PIN_KEY. Any non-empty save sets it to false, so it
        // stays false afterwards unless setNeverHadPin resets it.
        if (pin.length() == 0 && PrefsKt.getBoolean(this.context, "NEVER_HAD_PIN_KEY", true, null, 4, null)) {
            return;
        }
        PrefsKt.putBoolean(this.context, "NEVER_HAD_PIN_KEY", false, null, 4, null);
    }

    public void setNeverHadPin(boolean neverHadPin) {
        PrefsKt.putBoolean(this.context, "NEVER_HAD_PIN_KEY", neverHadPin, null, 4, null);
    }

    public boolean isNeverHadPin() {
        // A missing key reads as true, so a fresh install counts as never having had a PIN.
        return PrefsKt.getBoolean(this.context, "NEVER_HAD_PIN_KEY", true, null, 4, null);
    }

    /**
     * Возвращает записанный PIN из зашифрованного представления
     *
     * @return сохраненный PIN
     */
    public String getPin() {
        // A missing PIN_KEY falls back to the default before decryption.
        return this.encryptor.decrypt(PrefsKt.getString(this.context, "PIN_KEY", "", null, 4, null));
    }

    /**
     * Выполняет проверку введенного PIN
     *
     * @param pin PIN
     * @return true если введенный PIN совпадает с записанным, false в противном случае
     */
    public boolean checkPin(String pin) {
        Intrinsics.checkParameterIsNotNull(pin, "pin");
        // Compares the decrypted stored value with the input using null-safe equals.
        return Intrinsics.areEqual(getPin(), pin);
    }

    /**
     * Проверяет установлен ли PIN
     *
     * @return true если PIN установлен, false в противном случае
     */
    public boolean hasPin() {
        return PinStorageDefaults.isPinSet(this);
    }
}
