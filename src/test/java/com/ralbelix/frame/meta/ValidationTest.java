/*
 * Checks the field validation rules and the paging state that domain objects carry. User attaches
 * its rules once to a static Constraints. Its validate() starts a new error list, runs each field
 * through those rules and then defers to BaseDomain. The message helper runs one value against one
 * field's rules on a throwaway error list. The paging test drives a Pageable through its setters,
 * and the assertions expect invalid offsets and page sizes to be ignored.
 */
package com.ralbelix.frame.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbelix.frame.taglib.jsp.JspPageInfo;

import org.junit.Test;

public class ValidationTest {

	/** A domain class of the application, validated through its Constraints. */
	static class User extends BaseDomain<User> {
		private static final long serialVersionUID = 1L;
		/**
		 * One Constraints instance is shared by every User and read directly by the first test;
		 * several rules can be attached to the same field name.
		 */
		static final Constraints CONSTRAINTS = new Constraints();
		static {
			CONSTRAINTS.addRule("name", NotNullRule.INSTANCE);
			CONSTRAINTS.addRule("name", NotBlankRule.INSTANCE);
			CONSTRAINTS.addRule("name", new MaxLengthRule(5));
			CONSTRAINTS.addRule("name", new MinLenghRule(2));
			CONSTRAINTS.addRule("email", EmailRule.INSTANCE);
			CONSTRAINTS.addRule("age", new MinValueRule(18));
			CONSTRAINTS.addRule("age", new MaxValueRule(60));
			CONSTRAINTS.addRule("score", new RangeRule(1, 10));
			CONSTRAINTS.addRule("code", new SizeRule(2, 4));
		}
		String name;
		String email;
		Integer age;
		Double score;
		String code;

		User(String name, String email, Integer age, Double score, String code) {
			this.name = name;
			this.email = email;
			this.age = age;
			this.score = score;
			this.code = code;
		}

		@Override
		public User resetNullToDefaults() {
			return this;
		}

		@Override
		public boolean validate() {
			// A new ValidateErrors on every call keeps errors from an earlier validate() from
			// piling up on this object.
			errors = new ValidateErrors();
			CONSTRAINTS.validateField(errors, this, "name", name, String.class);
			CONSTRAINTS.validateField(errors, this, "email", email, String.class);
			CONSTRAINTS.validateField(errors, this, "age", age, Integer.class);
			CONSTRAINTS.validateField(errors, this, "score", score, Double.class);
			CONSTRAINTS.validateField(errors, this, "code", code, String.class);
			// The result is whatever BaseDomain.validate reports once the field errors have been
			// collected into errors.
			return super.validate();
		}
	}

	/**
	 * Runs a single value against the named field's rules, using a blank User and a throwaway
	 * error list; it returns null when every rule accepts the value and the error's message
	 * otherwise.
	 */
	private static String message(Constraints constraints, String field, Object value) {
		FieldError error = constraints.validateField(new ValidateErrors(), new User(null, null, null, null, null),
				field, value, Object.class);
		return error == null ? null : error.getErrorMessage();
	}

	@Test
	public void eachRuleFailsWithItsMessageAndPassesValidValues() {
		Constraints c = User.CONSTRAINTS;
		assertEquals("name must not be null; ", message(c, "name", null));
		assertEquals("name must not be blank; ", message(c, "name", "  "));
		// "abcdef" has 6 characters, one over the maximum of 5, while "a" has 1, one under the
		// minimum of 2; "abc" satisfies all four name rules.
		assertEquals("name [abcdef] is longer than 5; ", message(c, "name", "abcdef"));
		assertEquals("name [a] is shorter than 2; ", message(c, "name", "a"));
		assertNull(message(c, "name", "abc"));
		assertEquals("email [1@x] is not a valid email address; ", message(c, "email", "1@x"));
		assertNull(message(c, "email", "a@x.cn"));
		// The age bounds are inclusive at the top: 61 fails the maximum of 60, but 60 is accepted.
		assertEquals("age [17] is less than 18; ", message(c, "age", 17));
		assertEquals("age [61] is greater than 60; ", message(c, "age", 61));
		assertNull(message(c, "age", 60));
		// 10.5 lies outside 1 to 10, while the lower bound 1.0 itself is accepted.
		assertEquals("score [10.5] is not between 1 and 10; ", message(c, "score", 10.5));
		assertNull(message(c, "score", 1.0));
		// SizeRule counts bytes, not characters: "abcde" has 5 bytes, above 4, and "abcd" has
		// exactly 4.
		assertEquals("code has 5 bytes, not between 2 and 4; ", message(c, "code", "abcde"));
		assertNull(message(c, "code", "abcd"));
	}

	@Test
	public void baseDomainCollectsAndClearsErrors() {
		// hasErrors is asked without calling validate() first, so these assertions depend on
		// hasErrors running the validation itself.
		User valid = new User("abc", "a@x.cn", 30, 5.0, "ab");
		assertFalse(valid.hasErrors());
		// Each of the five fields breaks at least one rule: a blank name, "bad" as email, age 10
		// under 18, score 0.5 under 1 and the 1-byte code under 2. The expected count of 5 matches
		// one entry per field.
		User invalid = new User(" ", "bad", 10, 0.5, "a");
		assertTrue(invalid.hasErrors());
		assertEquals(5, invalid.getAllErrors().size());
		invalid.clearErrors();
		assertFalse(invalid.hasErrors());
	}

	@Test
	public void pageConditionKeepsValidPagingValues() {
		// A new JspPageInfo begins at offset 0 with paging switched on.
		Pageable condition = new JspPageInfo();
		assertEquals(Integer.valueOf(0), condition.getOffset());
		assertTrue(condition.isPagedQuery());
		condition.setOffset(40);
		condition.setPageSize(10);
		// The tail offset is offset plus page size: 40 + 10 = 50.
		assertEquals(Integer.valueOf(50), condition.getTailOffset());
		// An offset of -1 and page sizes of 0 and null are all expected to leave the previous 40
		// and 10 in place.
		condition.setOffset(-1);
		condition.setPageSize(0);
		condition.setPageSize(null);
		assertEquals(Integer.valueOf(40), condition.getOffset());
		assertEquals(Integer.valueOf(10), condition.getPageSize());
		// A domain object is pageable too, and it reports a page size of 20 without one ever being
		// set.
		User user = new User(null, null, null, null, null);
		user.setPagedQuery(false);
		assertFalse(user.isPagedQuery());
		assertEquals(Integer.valueOf(20), user.getPageSize());
	}
}
