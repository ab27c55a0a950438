/*
 * A curve point extending ecc.Point.AbstractPrime, held as Jacobian X, Y and a single Z, whose
 * coordinates must be Secp256k1FieldElement because add and twice cast them. add and twice work on
 * 8-word int arrays, plus one 16-word buffer in add, through static helper calls. They then wrap
 * the resulting arrays in new field elements and return a new JacobianPoint on the same curve with
 * this point's compression flag. negate only replaces Y with its negation, and every method checks
 * for infinity first.
 */
package crypto.ec;

public final class JacobianPoint extends ecc.Point.AbstractPrime
{
	@Override
	public final ecc.Point add(ecc.Point other)
	{
		// An infinite operand makes add return the other operand object itself, not a new point.
		if (isInfinity())
		{
			return other;
		}

		if (other.isInfinity())
		{
			return this;
		}

		// Only reference identity is tested here. An equal point held in a different object goes
		// through the H and R check below and is doubled there.
		if (this == other)
		{
			return twice();
		}

		final ecc.Curve curve = this.curve;

		// This point's coordinates are read directly, while the other point's Y and Z come through
		// getRawYCoord and getRawZCoord. A coordinate of another element type throws
		// ClassCastException.
		final Secp256k1FieldElement X1 = (Secp256k1FieldElement)x, Y1 = (Secp256k1FieldElement)y;
		final Secp256k1FieldElement X2 = (Secp256k1FieldElement)other.x, Y2 = (Secp256k1FieldElement)other.getRawYCoord();

		final Secp256k1FieldElement Z1 = (Secp256k1FieldElement)this.zs[0];
		final Secp256k1FieldElement Z2 = (Secp256k1FieldElement)other.getRawZCoord();

		final int[] tt1 = new int[16], t2 = new int[8], t3 = new int[8], t4 = new int[8];

		final boolean Z1IsOne = Z1.isOne();
		// U2 and S2 start out as the other point's own arrays and move to scratch buffers only
		// when Z1 is not one, so a Z1 of one skips those calls.
		int[] U2 = X2.x, S2 = Y2.x;
		if (!Z1IsOne)
		{
			com.google.android.play.core.appupdate.d.E(Z1.x, t3);
			com.google.android.play.core.appupdate.d.u(t3, U2, t2);
			U2 = t2;

			com.google.android.play.core.appupdate.d.u(t3, Z1.x, t3);
			com.google.android.play.core.appupdate.d.u(t3, S2, t3);
			S2 = t3;
		}

		final boolean Z2IsOne = Z2.isOne();
		int[] U1 = X1.x, S1 = Y1.x;
		if (!Z2IsOne)
		{
			com.google.android.play.core.appupdate.d.E(Z2.x, t4);
			com.google.android.play.core.appupdate.d.u(t4, U1, tt1);
			U1 = tt1;

			com.google.android.play.core.appupdate.d.u(t4, Z2.x, t4);
			com.google.android.play.core.appupdate.d.u(t4, S1, t4);
			S1 = t4;
		}

		final int[] H = new int[8];
		com.google.android.play.core.appupdate.d.K(U1, U2, H);

		// R is the same array as t2, which U2 refers to when Z1 is not one, so the call that forms
		// H from U2 has to come before the call that takes R.
		final int[] R = t2;
		com.google.android.play.core.appupdate.d.K(S1, S2, R);

		/*
		 * Check if other == this or other == -this
		 */
		if (android.support.v4.media.c_2.i0(H))
		{
			if (android.support.v4.media.c_2.i0(R))
			{
				/*
				 * this == other, i.e. this must be doubled
				 */
				return twice();
			}
			/*
			 * this == -other, i.e. the result is the point at infinity
			 */
			return curve.getInfinity();
		}

		com.google.android.play.core.appupdate.d.E(H, t3);

		final int[] t5 = new int[8];
		com.google.android.play.core.appupdate.d.u(t3, H, t5);
		com.google.android.play.core.appupdate.d.u(t3, U1, t3);
		if (android.support.v4.media.c_2.i0(t5))
		{
			android.support.v4.media.c_2.Q0(t5);
		}
		else
		{
			android.support.v4.media.c_2.F0(com.google.android.play.core.appupdate.d.S, t5, t5);
		}
		android.support.v4.media.c_2.n0(S1, t5, tt1);
		com.google.android.play.core.appupdate.d.A(t5, android.support.v4.media.c_2.n(t3, t3, t5));

		// X3, Y3 and Z3 are built on t4, t5 and H before the later calls that still take those
		// arrays.
		final Secp256k1FieldElement X3 = new Secp256k1FieldElement(t4);
		com.google.android.play.core.appupdate.d.E(R, t4);
		com.google.android.play.core.appupdate.d.K(t4, t5, t4);

		final Secp256k1FieldElement Y3 = new Secp256k1FieldElement(t5);
		com.google.android.play.core.appupdate.d.K(t3, t4, t5);
		if ((android.support.v4.media.c_2.q0(t5, R, tt1) != 0) || (tt1[15] == 0xFFFFFFFF && android.support.v4.media.c_2.T(16, tt1, com.google.android.play.core.appupdate.d.T)))
		{
			if (android.support.v4.media.c_2.o(10, com.google.android.play.core.appupdate.d.U, tt1) != 0)
			{
				android.support.v4.media.c_2.Z(16, 10, tt1);
			}
		}
		com.google.android.play.core.appupdate.d.y(tt1, t5);

		final Secp256k1FieldElement Z3 = new Secp256k1FieldElement(H);
		// The same Z1IsOne and Z2IsOne flags skip the calls with Z1.x and Z2.x here, as they did
		// in the setup above.
		if (!Z1IsOne)
		{
			com.google.android.play.core.appupdate.d.u(H, Z1.x, H);
		}
		if (!Z2IsOne)
		{
			com.google.android.play.core.appupdate.d.u(H, Z2.x, H);
		}

		final ecc.FieldElement[] ZZ3 = {Z3};

		// The compression flag comes from this point, not from other.
		return new JacobianPoint(curve, X3, Y3, ZZ3, withCompression);
	}

	@Override
	public final ecc.Point negate()
	{
		// An infinite point is its own negation. Otherwise the new point shares this point's x and
		// its zs array.
		if (isInfinity())
		{
			return this;
		}

		/*
		 * Inverse is (X, -Y, Z)
		 */
		return new JacobianPoint(curve, x, y.negate(), zs, withCompression);
	}

	@Override
	public final ecc.Point twice()
	{
		if (isInfinity())
		{
			return this;
		}

		final ecc.Curve curve = this.curve;

		final Secp256k1FieldElement Y1 = (Secp256k1FieldElement)y;
		// A Y of zero yields the curve's infinity instead of running the doubling steps.
		if (Y1.isZero())
		{
			return curve.getInfinity();
		}

		final Secp256k1FieldElement X1 = (Secp256k1FieldElement)x;
		final Secp256k1FieldElement Z1 = (Secp256k1FieldElement)this.zs[0];

		final int[] t1 = new int[8];
		com.google.android.play.core.appupdate.d.E(Y1.x, t1);

		final int[] t2 = new int[8];
		com.google.android.play.core.appupdate.d.E(t1, t2);

		final int[] t3 = new int[8];
		com.google.android.play.core.appupdate.d.E(X1.x, t3);
		com.google.android.play.core.appupdate.d.A(t3, android.support.v4.media.c_2.n(t3, t3, t3));

		com.google.android.play.core.appupdate.d.u(t1, X1.x, t1);
		com.google.android.play.core.appupdate.d.A(t1, android.support.v4.media.c_2.u0(8, t1));

		final int[] t4 = new int[8];
		com.google.android.play.core.appupdate.d.A(t4, android.support.v4.media.c_2.v0(8, t2, t4));

		final Secp256k1FieldElement X3 = new Secp256k1FieldElement(t2);
		com.google.android.play.core.appupdate.d.E(t3, t2);
		com.google.android.play.core.appupdate.d.K(t2, t1, t2);
		com.google.android.play.core.appupdate.d.K(t2, t1, t2);

		final Secp256k1FieldElement Y3 = new Secp256k1FieldElement(t1);
		com.google.android.play.core.appupdate.d.K(t1, t2, t1);
		com.google.android.play.core.appupdate.d.u(t1, t3, t1);
		com.google.android.play.core.appupdate.d.K(t1, t4, t1);

		final Secp256k1FieldElement Z3 = new Secp256k1FieldElement(t3);
		if ((android.support.v4.media.c_2.t0(8, 0, Y1.x, t3) != 0) ||
			(t3[7] == 0xFFFFFFFF && android.support.v4.media.c_2.W(t3, com.google.android.play.core.appupdate.d.S)))
		{
			android.support.v4.media.c_2.i(8, 977, t3);
		}
		// As in add, a Z1 of one skips the call with Z1.x.
		if (!Z1.isOne())
		{
			com.google.android.play.core.appupdate.d.u(t3, Z1.x, t3);
		}

		final ecc.FieldElement[] Z3Z = {Z3};

		return new JacobianPoint(curve, X3, Y3, Z3Z, withCompression);
	}

	public JacobianPoint(ecc.Curve curve, ecc.FieldElement x, ecc.FieldElement y, boolean b)
	{
		super(curve, x, y);
		// The check runs after super has taken the coordinates. x and y must be both null or both
		// non-null, otherwise IllegalArgumentException is thrown.
		if ((x == null) != (y == null))
		{
			throw new IllegalArgumentException("Exactly one of the field elements is null");
		}
		this.withCompression = b;
	}

	/**
	 * Creates a point from Jacobian coordinates with the given Z coordinates.
	 */
	public JacobianPoint(
		ecc.Curve  curve,
		ecc.FieldElement  x,
		ecc.FieldElement  y,
		ecc.FieldElement[] Z,
		boolean              compressed)
	{
		// Passes the Z array to the superclass and does no null check of its own.
		super(curve, x, y, Z);

		this.withCompression = compressed;
	}
}
