// Stand-in for androidx.credentials' Play services provider: its shrunk lambda hands a message to a handler.
package androidx.credentials.playservices;

import kotlin.jvm.functions.Function1;

public final class CredentialProviderPlayServicesImpl {
    private CredentialProviderPlayServicesImpl() {
    }

    @SuppressWarnings("unchecked")
    public static void $r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8(Function1 handler, Object message) {
        handler.invoke(message);
    }
}
