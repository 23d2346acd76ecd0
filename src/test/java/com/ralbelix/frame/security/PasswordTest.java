/*
 * Checks the password strength checker, the SHA-1 encoder and the two encoders that pass secrets
 * through unchanged. The concurrency test shares one encoder among four threads, each comparing
 * 2000 times. Any mutable state the encoder shares between calls would surface there as a false
 * comparison.
 */
package com.ralbelix.frame.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbelix.frame.secret.encoding.PlainSecretEncoder;
import com.ralbelix.frame.spring.security.encoding.NoEncryptEncoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class PasswordTest {

	@Test
	public void weakPasswordsAreShortSameOrConsecutive() {
		PasswordChecker checker = new PasswordChecker();
		// The weak cases are "abc12" at five characters, a run of one repeated letter, an
		// ascending run and a descending run of digits. "abcdeg" breaks its run between e and g,
		// and "a1b2c3d4" mixes letters and digits, so neither counts as weak.
		assertTrue(checker.isWeek("abc12"));
		assertTrue(checker.isWeek("aaaaaaa"));
		assertTrue(checker.isWeek("abcdefg"));
		assertTrue(checker.isWeek("654321"));
		assertFalse(checker.isWeek("abcdeg"));
		assertFalse(checker.isWeek("a1b2c3d4"));
		// The padded six-digit string is valid, the padded five-digit one is not, and null is
		// rejected rather than raising an exception.
		assertTrue(checker.isValid(" 123456 "));
		assertFalse(checker.isValid(" 12345 "));
		assertFalse(checker.isValid(null));
		assertFalse(checker.isExpired("a1b2c3d4"));
	}

	@Test
	public void sha1EncoderHashesAndCompares() {
		Sha1PasswordEncoder encoder = new Sha1PasswordEncoder();
		// The encoder returns the digest as lowercase hex, and a null salt is accepted.
		assertEquals("a9d6c8324dd7c13bf798e82164c14c0bfe27f39f", encoder.encodePassword("abc", null));
		assertTrue(encoder.isPasswordValid("a9d6c8324dd7c13bf798e82164c14c0bfe27f39f", "abc", null));
		assertFalse(encoder.isPasswordValid("a9d6c8324dd7c13bf798e82164c14c0bfe27f39f", "abd", null));
	}

	@Test
	public void oneSha1EncoderHashesRightInSeveralThreadsAtOnce() throws Exception {
		final Sha1PasswordEncoder encoder = new Sha1PasswordEncoder();
		// Four pool threads for four tasks, so all the comparisons run at the same time.
		ExecutorService threads = Executors.newFixedThreadPool(4);
		try {
			List<Future<Boolean>> answers = new ArrayList<Future<Boolean>>();
			for (int i = 0; i < 4; i++) {
				answers.add(threads.submit(new Callable<Boolean>() {
					public Boolean call() {
						for (int n = 0; n < 2000; n++) {
							// Returning at the first mismatch lets answer.get() below turn the
							// failure into an assertion.
							if (!encoder.isPasswordValid("a9d6c8324dd7c13bf798e82164c14c0bfe27f39f", "abc", null)) {
								return false;
							}
						}
						return true;
					}
				}));
			}
			for (Future<Boolean> answer : answers) {
				assertTrue(answer.get());
			}
		} finally {
			// The pool is shut down in finally so its threads do not outlive a failing assertion.
			threads.shutdown();
		}
	}

	@Test
	public void plainEncodersKeepTheSecret() {
		// PlainSecretEncoder returns the secret unchanged, and a null stored value never matches.
		PlainSecretEncoder plain = new PlainSecretEncoder();
		assertEquals("secret", plain.encode("secret", null));
		assertTrue(plain.isValid("secret", "secret", null));
		assertFalse(plain.isValid("secret", "other", null));
		assertFalse(plain.isValid(null, "secret", null));
		NoEncryptEncoder noEncrypt = new NoEncryptEncoder();
		// NoEncryptEncoder trims surrounding spaces, so " pw " encodes to "pw" and "pw " matches "
		// pw". A null stored value matches an empty raw password.
		assertEquals("pw", noEncrypt.encodePassword(" pw ", null));
		assertTrue(noEncrypt.isPasswordValid("pw ", " pw", null));
		assertFalse(noEncrypt.isPasswordValid("pw", "px", null));
		assertTrue(noEncrypt.isPasswordValid(null, "", null));
	}
}
