/*
 * Computes the closed-form motion of a damped spring pulling toward position, with natural
 * frequency omega and damping ratio damping. advance measures the start offset from position,
 * picks the overdamped, underdamped or critically damped solution by the ratio, and packs the new
 * position and velocity into one long.
 */
package talnolor;

public final class SpringSimulator {
   public double omega;
   public float damping;
   public float position;

   /**
    * Advances the spring by the given time and returns the new position (high 32 bits)
    * and velocity (low 32 bits) as raw float bits.
    */
   public final long advance(float value, float velocity, long deltaMillis) {
      // The equations work on the offset from the rest point, and position is added back before
      // packing.
      float displacement = value - this.position;
      // Milliseconds become seconds, so omega is per second; 16 ms gives 0.016.
      double time = deltaMillis / 1000.0;
      float damping = this.damping;
      double dampingSquared = (double)damping * damping;
      double omega = this.omega;
      double decay = -damping * omega;
      double newPosition;
      double firstTerm;
      double secondTerm;
      double newVelocity;
      // A ratio above 1 gives two real decay rates, decay ± omega·sqrt(ratio² − 1), and no
      // oscillation.
      if (damping > 1.0F) {
         double root = Math.sqrt(dampingSquared - 1) * omega;
         double gammaPlus = decay + root;
         double gammaMinus = decay - root;
         double start = displacement;
         double coeffB = (gammaMinus * start - velocity) / (gammaMinus - gammaPlus);
         double coeffA = start - coeffB;
         double minusExponent = gammaMinus * time;
         double minusTerm = Math.exp(minusExponent) * coeffA;
         double plusExponent = time * gammaPlus;
         newPosition = Math.exp(plusExponent) * coeffB + minusTerm;
         firstTerm = Math.exp(minusExponent) * (coeffA * gammaMinus);
         secondTerm = Math.exp(plusExponent) * (coeffB * gammaPlus);
         newVelocity = secondTerm + firstTerm;
      } else if (damping != 1.0F) {
         double one = 1;
         double dampedFrequency = Math.sqrt(one - dampingSquared) * omega;
         double start = displacement;
         double sinCoeff = (-decay * start + velocity) * (one / dampedFrequency);
         double angle = dampedFrequency * time;
         double exponent = time * decay;
         double envelope = Math.exp(exponent);
         double cosTerm = Math.cos(angle) * start;
         newPosition = (Math.sin(angle) * sinCoeff + cosTerm) * envelope;
         double velocityEnvelope = Math.exp(exponent);
         double sinTerm = Math.sin(angle) * (-dampedFrequency * start);
         newVelocity = (Math.cos(angle) * (dampedFrequency * sinCoeff) + sinTerm) * velocityEnvelope + decay * newPosition;
      } else {
         // For a ratio of exactly 1, omega 10, offset 1, velocity 0 and 100 ms give coeff 10,
         // linear 2, position 2·e⁻¹ ≈ 0.736 and velocity e⁻¹·(10 − 20) ≈ −3.68.
         double start = displacement;
         double coeff = omega * start + velocity;
         double exponent = -omega * time;
         double linear = time * coeff + start;
         newPosition = Math.exp(exponent) * linear;
         firstTerm = Math.exp(exponent) * linear * -this.omega;
         secondTerm = Math.exp(exponent) * coeff;
         newVelocity = secondTerm + firstTerm;
      }

      long positionBits = Float.floatToRawIntBits((float)(newPosition + this.position));
      // Masking the velocity bits to 32 keeps a negative velocity from sign-extending over the
      // position held in the high half.
      return Float.floatToRawIntBits((float)newVelocity) & 0xffffffffL | positionBits << 32;
   }
}
