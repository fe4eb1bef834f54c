precision mediump float;

uniform sampler2D uSampler;      // camera frame
uniform sampler2D uObject;       // background picture
uniform float uAlpha;
uniform vec3 colorToReplace;     // key colour, green by default

varying vec2 vTextureCoord;
varying vec2 vTextureObjectCoord;

void main() {
    vec4 color = texture2D(uSampler, vTextureCoord);
    vec4 background = texture2D(uObject, vTextureObjectCoord);
    // 0 on the key colour, 1 away from it
    float keep = smoothstep(0.35, 0.55, distance(color.rgb, colorToReplace));
    vec4 replaced = mix(color, vec4(background.rgb, 1.0), uAlpha);
    gl_FragColor = mix(replaced, color, keep);
}
