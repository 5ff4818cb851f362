/*
 * Checks that a signing certificate chains to a root certificate held in the running JVM's cacerts
 * keystore. verifyCertificateCA loads that keystore through getKeyStore and reads the root under a
 * fixed alias. It then runs a PKIX path validation through the BouncyCastle provider, with that
 * root as the only trust anchor. A missing keystore, a missing root and a failed validation are
 * each logged and reported as false rather than thrown.
 */
package com.ur.polyscope.license.internal.content;

import com.ur.util.logging.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStore;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

class CertificateVerifier {
    static {
        // Registers BouncyCastle so the "BC" provider lookups below resolve; if a provider of that
        // name is already installed, addProvider leaves it in place.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * Returns true only when validate completes without throwing; a null keystore skips straight
     * to false.
     */
    boolean verifyCertificateCA(X509Certificate signingCertificate) {
        KeyStore keystore = getKeyStore();
        if (keystore != null) {
            try {

                X509Certificate caCertificate = (X509Certificate) keystore.getCertificate("ur_robot_root_certificate");
                if (caCertificate != null) {
                    // The store holds both the root and the signer so the validator can look
                    // certificates up, while the path itself holds only the signing certificate.
                    List<X509Certificate> certList = new ArrayList<>();
                    certList.add(caCertificate);
                    certList.add(signingCertificate);

                    CollectionCertStoreParameters params = new CollectionCertStoreParameters(certList);
                    CertStore store = CertStore.getInstance("Collection", params, "BC");

                    List<X509Certificate> certChain = new ArrayList<>();
                    certChain.add(signingCertificate);
                    CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");
                    CertPath certPath = cf.generateCertPath(certChain);

                    // Null name constraints, so the anchor places no name restrictions on the
                    // path.
                    Set<TrustAnchor> trust = Collections.singleton(new TrustAnchor(caCertificate, null));
                    CertPathValidator validator = CertPathValidator.getInstance("PKIX", "BC");

                    PKIXParameters param = new PKIXParameters(trust);
                    // Revocation checking is off, so no CRL or OCSP source is consulted during
                    // validation.
                    param.setRevocationEnabled(false);
                    param.addCertStore(store);
                    // Validate against the start of the current day in the local time zone
                    param.setDate(Date.from(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant()));

                    // Throws CertPathValidatorException when the signature, issuer link or
                    // validity period fails, so the return below is reached only on success.
                    validator.validate(certPath, param);
                    return true;
                } else {
                    Log.warning("License verification failed on CA verification. No UR Robot Certificate found.");
                }
            } catch (CertPathValidatorException e) {
                Log.warning("License verification failed on CA verification: " + e.getMessage(), e);
            } catch (GeneralSecurityException e) {
                Log.warning("License verification failed", e);
            }
        }

        return false;
    }

    /**
     * Opens lib/security/cacerts under java.home using the platform default keystore type. It
     * returns null when the file cannot be opened or getInstance fails. If load fails after
     * getInstance, the returned instance is unloaded; getCertificate on it then throws a
     * KeyStoreException, which verifyCertificateCA catches and turns into false.
     */
    KeyStore getKeyStore() {
        KeyStore keystore = null;
        File caCerts = new File(System.getProperty("java.home") + "/lib/security", "cacerts");
        try (FileInputStream caCertInputStream = new FileInputStream(caCerts)) {
            keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            char[] password = "changeit".toCharArray();
            keystore.load(caCertInputStream, password);
        } catch (IOException e) {
            Log.warning("Unable to load KeyStore due to I/O error.", e);
        } catch (GeneralSecurityException e) {
            Log.warning("Unable to load KeyStore.", e);
        }

        return keystore;
    }
}
