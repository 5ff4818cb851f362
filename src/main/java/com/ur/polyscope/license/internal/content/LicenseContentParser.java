/*
 * Reads a license file as a CMS signed-data message, checks it, and maps its signed JSON payload
 * to a LicenseContent. getVerifiedLicenseContent runs the steps in order: read the bytes, decode
 * the CMS structure, and require a signing-time attribute. It then takes the first signer and its
 * certificate and has CertificateVerifier check that certificate against the root. Next it decodes
 * the payload as UTF-8 and maps it through LicenseContentMapper, and last it verifies the signer's
 * signature. A rejected chain or signature gives null; read, decode and crypto errors become
 * LicenseException.
 */
package com.ur.polyscope.license.internal.content;

import com.ur.polyscope.license.internal.LicenseException;
import com.ur.util.logging.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collection;

import javax.inject.Inject;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.util.Store;

public class LicenseContentParser {
    static {
        // Same registration as in CertificateVerifier; whichever class loads first installs the
        // provider.
        Security.addProvider(new BouncyCastleProvider());
    }

    private final CertificateVerifier certificateVerifier;
    private final LicenseContentMapper licenseContentMapper;

    @Inject
    LicenseContentParser(CertificateVerifier certificateVerifier, LicenseContentMapper licenseContentMapper) {
        this.certificateVerifier = certificateVerifier;
        this.licenseContentMapper = licenseContentMapper;
    }

    private static byte[] readContent(File file) throws IOException {
        // The buffer is sized from the file length and filled by one read call; a short read is
        // logged and the array is returned at full length.
        byte[] content = new byte[(int) file.length()];
        try (InputStream fis = new FileInputStream(file) ) {
            int bytes = fis.read(content);
            if (bytes < content.length) {
                Log.warning("Read " + bytes + " bytes from " + file.getAbsolutePath()
                        + ", which is less than its size " + content.length);
            }
        }
        return content;
    }

    private static boolean isLicenseValid(SignerInformation signer, X509CertificateHolder certHolder) throws LicenseException {
        try {
            // Builds a verifier from the signer's own certificate and checks the CMS signature
            // over the signed content; builder and verify errors are wrapped so callers handle a
            // single exception type.
            boolean licenseValid = signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(certHolder));
            return licenseValid;
        } catch (CMSException | OperatorCreationException | CertificateException e) {
            throw new LicenseException(e);
        }
    }

    private static X509Certificate getSigningCertificate(X509CertificateHolder certHolder) throws LicenseException {
        try {
            // Converts the BouncyCastle holder into a JCA X509Certificate, the form the PKIX
            // validator in CertificateVerifier takes.
            X509Certificate signingCertificate = new JcaX509CertificateConverter().setProvider("BC").getCertificate(certHolder);
            return signingCertificate;
        } catch (CertificateException e) {
            throw new LicenseException(e);
        }
    }

    /**
     * Throws as soon as any signer lacks a signing-time attribute; otherwise returns the attribute
     * of the last signer iterated, or null when there are no signers.
     */
    private static Attribute getSigningTime(SignerInformationStore signers) throws LicenseException {
        Attribute signingTime = null;

        for (SignerInformation signerInformation : signers) {
            AttributeTable signedAttr = signerInformation.getSignedAttributes();
            signingTime = signedAttr.get(CMSAttributes.signingTime);
            if (signingTime == null) {
                Log.warning("License missing signing time");
                throw new LicenseException("License missing signing time");
            }
        }

        return signingTime;
    }

    private static CMSSignedData getCmsSignedData(ASN1InputStream asnInputStream) throws LicenseException {
        try {
            // readObject reads one ASN.1 object from the stream, and ContentInfo.getInstance wraps
            // it; the final catch turns any other exception from decoding into a LicenseException
            // too.
            return new CMSSignedData(ContentInfo.getInstance(asnInputStream.readObject()));
        } catch (CMSException e) {
            throw new LicenseException("License CMS exception", e);
        } catch (IOException e) {
            throw new LicenseException("I/O error reading license file", e);
        } catch (Exception e) {
            throw new LicenseException(e);
        }
    }

    public LicenseContent getVerifiedLicenseContent(File file) throws LicenseException {
        byte[] signedData;
        try {
            signedData = readContent(file);
        } catch (IOException e) {
            throw new LicenseException("Cannot read license file", e);
        }


        ByteArrayInputStream inputStream = new ByteArrayInputStream(signedData);
        ASN1InputStream asnInputStream = new ASN1InputStream(inputStream);

        CMSSignedData cmsSignedData = getCmsSignedData(asnInputStream);
        SignerInformationStore signers = cmsSignedData.getSignerInfos();
        // Called only for its exception; the returned attribute is not used.
        getSigningTime(signers);

        Store certStore = cmsSignedData.getCertificates();
        // Only the first signer is used; getMatches selects the certificates whose issuer and
        // serial or key identifier match that signer's SID.
        SignerInformation signer = signers.getSigners().iterator().next();
        Collection<X509CertificateHolder> certCollection = certStore.getMatches(signer.getSID());
        X509CertificateHolder certHolder = certCollection.iterator().next();

        X509Certificate signingCertificate = getSigningCertificate(certHolder);
        // A rejected chain returns null instead of throwing, the same result the caller gets for a
        // signature mismatch.
        if (!certificateVerifier.verifyCertificateCA(signingCertificate)) {
            return null;
        }
        // The encapsulated content is taken to be a byte array holding the JSON text.
        byte[] data = (byte[]) cmsSignedData.getSignedContent().getContent();
        String strData;
        try {
            strData = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new LicenseException(e);
        }
        // The payload is mapped before the signature check, and the mapped result is dropped when
        // that check fails.
        LicenseContent licenseContent = licenseContentMapper.fromJson(strData);

        if (isLicenseValid(signer, certHolder)) {
            return licenseContent;
        } else {
            Log.warning("License content mismatch with signature");
            return null;
        }
    }
}
