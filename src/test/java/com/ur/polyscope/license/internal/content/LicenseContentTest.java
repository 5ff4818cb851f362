/*
 * Exercises licence parsing in two layers. The mapper turns the licence JSON into LicenseContent.
 * The real parser, built from a CertificateVerifier and the mapper, first unwraps CMS signed data
 * and then maps its JSON. The failing cases are kept apart on purpose. Bytes that are not CMS, and
 * CMS without a signing time, throw LicenseException. A well-formed signature from an untrusted
 * certificate returns null instead. Licences are signed on the fly with a throw-away RSA key.
 */
package com.ur.polyscope.license.internal.content;

import com.ur.polyscope.license.internal.LicenseException;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;

import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.DefaultSignedAttributeTableGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class LicenseContentTest {

    /**
     * The second urcaps entry has only an id, so the optional expire and metadata fields may be
     * absent.
     */
    private static final String JSON = "{\"serial\":\"20185500001\",\"company\":\"ACME\",\"issued\":\"2026\","
            + "\"urcaps\":[{\"id\":\"a\",\"expire\":\"2030-01-01\",\"metadata\":\"m\"},{\"id\":\"b\"}]}";

    @TempDir
    Path folder;

    private final LicenseContentParser parser = new LicenseContentParser(new CertificateVerifier(), new LicenseContentMapper());

    @Test
    void mapsTheLicenseJson() throws Exception {
        LicenseContent content = new LicenseContentMapper().fromJson(JSON);
        assertEquals("20185500001", content.getSerial());
        assertEquals("ACME", content.getCompany());
        assertEquals(2, content.getUrcaps().length);
        assertEquals("a", content.getUrcaps()[0].getId());
        assertEquals("2030-01-01", content.getUrcaps()[0].getExpire());
        assertEquals("m", content.getUrcaps()[0].getMetadata());
        assertEquals("b", content.getUrcaps()[1].getId());

        // Truncated JSON surfaces as LicenseException, not as the JSON library's own exception.
        assertThrows(LicenseException.class, () -> new LicenseContentMapper().fromJson("{\"serial\":"));
    }

    @Test
    void bytesThatAreNoCmsAreRefused() throws Exception {
        assertThrows(LicenseException.class, () -> parser.getVerifiedLicenseContent(write("not a license".getBytes())));
    }

    @Test
    void signedDataWithoutSigningTimeIsRefused() throws Exception {
        assertThrows(LicenseException.class, () -> parser.getVerifiedLicenseContent(write(sign(false))));
    }

    @Test
    void signatureThatDoesNotChainToTheRobotRootCertificateIsRefused() throws Exception {
        // Signature and signing time are present, so the refusal comes from the certificate chain;
        // it is shown by a null result rather than an exception.
        assertNull(parser.getVerifiedLicenseContent(write(sign(true))));
    }

    private File write(byte[] content) throws Exception {
        // Every call writes to the same license.p7b, replacing what was there.
        return Files.write(folder.resolve("license.p7b"), content).toFile();
    }

    /** Signs the JSON with a self-signed certificate of its own, which no robot trusts. */
    private static byte[] sign(boolean withSigningTime) throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        X500Name name = new X500Name("CN=Not a Universal Robots certificate");
        long now = System.currentTimeMillis();
        // 86_400_000 ms is one day, so the certificate is valid from a day before now until a day
        // after.
        X509CertificateHolder certificate = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(now - 86_400_000),
                new Date(now + 86_400_000), name, keys.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate()));
        JcaSignerInfoGeneratorBuilder signerInfo = new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build());
        if (!withSigningTime) {
            // The default signed attributes include signingTime; removing it produces the case the
            // parser must refuse.
            signerInfo.setSignedAttributeGenerator(parameters -> new DefaultSignedAttributeTableGenerator()
                    .getAttributes(parameters).remove(CMSAttributes.signingTime));
        }
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        generator.addSignerInfoGenerator(signerInfo.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate()), certificate));
        generator.addCertificate(certificate);
        // The true flag embeds the JSON in the signed data, so the parser can read the content
        // from the file alone.
        return generator.generate(new CMSProcessableByteArray(JSON.getBytes(StandardCharsets.UTF_8)), true).getEncoded();
    }
}
