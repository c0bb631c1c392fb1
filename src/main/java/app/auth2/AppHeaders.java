/*
 * Builds gRPC call metadata that identifies the calling Android app. The metadata holds the API
 * key from the settings options and the app's package name. When it can be computed, it also holds
 * the uppercase hex SHA-1 of the package's first signing certificate. buildHeaders gathers these
 * values through signatureHash and sha1Of, and newStub attaches a prepared header set to each call
 * made through the channel, so callers build the headers first and then pass them in.
 */
package app.auth2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.google.common.io.BaseEncoding;

import io.grpc.ClientInterceptors;
import io.grpc.Metadata;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import io.grpc.stub.MetadataUtils;
import service.ServiceGrpc;
import ranges.convert.AppSettings;
import io.grpc.Channel;

public class AppHeaders {

    public final AppSettings settings;

    public AppHeaders(AppSettings settings) {
        this.settings = settings;
    }

    /**
     * Returns null when the package is not found, has no signatures, or its first signature is
     * null; only signatures[0] is hashed, so any further signers are ignored.
     */
    public static String signatureHash(PackageManager pm, String packageName) {
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if(info == null)
                return null;
            if(info.signatures == null || info.signatures.length == 0)
                return null;
            Signature signature = info.signatures[0];
            if(signature != null) {
                return sha1Of(signature);
            }
        } catch(PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    public static String sha1Of(Signature signature) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(signature.toByteArray());
            // Each digest byte becomes two uppercase hex digits, so the 20-byte SHA-1 yields a
            // 40-character string.
            return BaseEncoding.base16().upperCase().encode(publicKey);
        } catch(NoSuchAlgorithmException e) {
            // falls through to null
        }
        return null;
    }

    public Metadata buildHeaders() {
        Metadata.Key<String> apiKey = Metadata.Key.of("X-Goog-Api-Key", Metadata.ASCII_STRING_MARSHALLER);
        Metadata.Key<String> appPackage = Metadata.Key.of("X-Android-Package", Metadata.ASCII_STRING_MARSHALLER);
        Metadata.Key<String> appCert = Metadata.Key.of("X-Android-Cert", Metadata.ASCII_STRING_MARSHALLER);
        Metadata app = new Metadata();
        String packageName = settings.getContext().getPackageName();
        app.put(apiKey, settings.getOptions().getApiKey());
        app.put(appPackage, packageName);
        String hash = signatureHash(settings.getContext().getPackageManager(), packageName);
        // The certificate header is left out rather than sent empty when no hash could be
        // computed.
        if(hash != null) {
            app.put(appCert, hash);
        }
        return app;
    }

    public ServiceGrpc.ServiceStub newStub(Channel channel, Metadata headers) {
        return ServiceGrpc.newStub(ClientInterceptors.intercept(channel, MetadataUtils.newAttachHeadersInterceptor(headers)));
    }
}
